package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 14 (animation), see NativeManager.getArea.
 */
public interface S14View {
}
