/*
 * Mutable rectangle of float pixel edges, set all at once by setValue and read by
 * PlayControl.zoom, which needs right > left and bottom > top.
 */
package com.hikvision.sdk.net.bean;

/**
 * 数字放大的区域（像素坐标）
 */
public class CustomRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setValue(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
