package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 8 (ad body), see NativeManager.getArea.
 */
public interface S8View {
}
