/*
 * Holds a mode value, a strength value and a time value together as one plain record.
 */
package com.torverix.sva.activity.custom.bean;

public class CusModeBean {
    public int mode;
    public int strong;
    public long time;

    public CusModeBean(int mode, int strong, long time) {
        this.mode = mode;
        this.strong = strong;
        this.time = time;
    }
}
