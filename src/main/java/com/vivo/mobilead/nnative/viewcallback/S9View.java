package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 9 (button), see NativeManager.getArea.
 */
public interface S9View {
}
