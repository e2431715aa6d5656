/*
 * Single callback that the list adapter fires on every play-button tap.
 */
package com.garnetec.base_library.custom.adapter;

public interface CustomListPlayChangeListener {
    void onPlayClick();
}
