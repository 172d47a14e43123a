/*
 * Holds the x and y of a click on an ad dialog, read back through getX and getY. Both constructors
 * set them from their x and y arguments.
 */
package com.vivo.mobilead.unified.base.view.dialog.coordinate;

/**
 * 弹窗点击坐标
 */
public class CoordinateInfo {

    private final int x;
    private final int y;

    public CoordinateInfo(int rawX, int rawY, int x, int y) {
        this.x = x;
        this.y = y;
    }

    public CoordinateInfo(int rawX, int rawY, int x, int y, int area, String storeParam) {
        this(rawX, rawY, x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
