package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 4 (ending-card button), see NativeManager.getArea.
 */
public interface S4View {
}
