package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 5 (H5 page), see NativeManager.getArea.
 */
public interface S5View {
}
