/*
 * Kinds of GIF request that a ShowGifBean event carries to subscribers.
 */
package com.garnetec.base_library.auto.modes.bean;

public enum GifModeEnum {
    GIF_MODE_ONLY_DATA,GIF_MODE_SUCK, GIF_MODE_HIDDEN_SUCK, GIF_MODE_VIBRATE, GIF_MODE_HIDDEN_VIBRATE
}
