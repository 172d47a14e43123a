package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 2 (banner button), see NativeManager.getArea.
 */
public interface S2View {
}
