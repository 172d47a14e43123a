package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 7 (video), see NativeManager.getArea.
 */
public interface S7View {
}
