package com.garnetec.base_library.music.manager.bean;

/**
 * What plays after a track ends: the next one or a random one.
 */
public enum MusicLoopMode {
    MusicLoop_ALL,
    MusicLoop_SUFF
}
