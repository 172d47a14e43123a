package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 6 (dialog button), see NativeManager.getArea.
 */
public interface S6View {
}
