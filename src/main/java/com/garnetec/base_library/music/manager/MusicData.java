package com.garnetec.base_library.music.manager;

/**
 * One track of the play list: its name, file path and length in seconds.
 */
public class MusicData {
    private String musicName;
    private String filePath;
    private int musicDuration;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMusicDuration(int musicDuration) {
        this.musicDuration = musicDuration;
    }
}
