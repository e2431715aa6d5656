package com.garnetec.base_library.longdistance.manager;

/**
 * Told the touch level (byte 5) of each touch frame (byte 1 == 0x04) that the partner sends.
 */
public interface OnLongDistanceTouchValueChangeListener {
    void onValueChange(int value);
}
