package com.garnetec.base_library.music.manager.bean;

/**
 * What plays after a track ends: the next one, a random one, or the same one again.
 */
public enum MusicLoopMode {
    MusicLoop_ALL,
    MusicLoop_SUFF,
    MusicLoop_SINGLE
}
