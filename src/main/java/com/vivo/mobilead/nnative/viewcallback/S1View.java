package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 1 (banner), see NativeManager.getArea.
 */
public interface S1View {
}
