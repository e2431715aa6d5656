package com.garnetec.base_library.music.manager;

import com.garnetec.base_library.music.manager.bean.MusicLoopMode;

/**
 * Holds the loop mode of the music player for the process; it starts as MusicLoop_ALL.
 */
public class MusicPlayTypeManager {
    private static final MusicPlayTypeManager instance = new MusicPlayTypeManager();
    private final MusicLoopMode musicLoopMode = MusicLoopMode.MusicLoop_ALL;

    public static MusicPlayTypeManager getInstance() {
        return instance;
    }

    public MusicLoopMode getMusicLoopMode() {
        return musicLoopMode;
    }
}
