package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marker of a click area: a view implementing it is area 3 (ending card), see NativeManager.getArea.
 */
public interface S3View {
}
