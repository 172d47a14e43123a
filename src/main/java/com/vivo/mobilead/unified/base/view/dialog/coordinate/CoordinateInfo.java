package com.vivo.mobilead.unified.base.view.dialog.coordinate;

/**
 * 弹窗点击坐标
 */
public class CoordinateInfo {

    private int rawX;
    private int rawY;
    private int x;
    private int y;
    private int area;
    private String storeParam;

    public CoordinateInfo(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, "");
    }

    public CoordinateInfo(int rawX, int rawY, int x, int y, int area, String storeParam) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.storeParam = storeParam;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
