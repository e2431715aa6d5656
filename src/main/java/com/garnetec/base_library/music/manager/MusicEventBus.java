/*
 * Carries music playback notifications over the default greenrobot EventBus. Each static
 * sendMusicEventBus overload builds a fresh instance, fills only the fields that its event kind
 * needs, and posts it. Subscribers check getMusicEvent first and then read the matching getter.
 */
package com.garnetec.base_library.music.manager;

import org.greenrobot.eventbus.EventBus;

public class MusicEventBus {

    public enum MusicEvent {
        MusicStateChange,
        MusicPlayTime,
        MusicPlayComplete,
        MusicPlayChange,
        MusicSizeChange,
        MusicPlayError,
    }

    /**
     * Each overload sets only the fields its event kind needs, and the rest keep their defaults of
     * 0, false or null. Subscribers should therefore read only the getters that match
     * getMusicEvent.
     */
    private MusicEvent musicEvent;
    private boolean isPlay;
    private long curr;
    private long all;
    private MusicData music;

    public long getAll() {
        return all;
    }

    public long getCurr() {
        return curr;
    }

    public MusicData getMusic() {
        return music;
    }

    public MusicEvent getMusicEvent() {
        return musicEvent;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Used for MusicPlayTime. MusicManager passes the first onTimeInfo argument as curr and the
     * player duration as all, both cut to whole numbers.
     */
    public static void sendMusicEventBus(MusicEvent musicEvent, long curr, long all) {
        MusicEventBus musicEventBus = new MusicEventBus();
        musicEventBus.musicEvent = musicEvent;
        musicEventBus.curr = curr;
        musicEventBus.all = all;
        EventBus.getDefault().post(musicEventBus);
    }

    /**
     * MusicManager uses this overload for MusicStateChange, passing the new playing state as
     * isPlay.
     */
    public static void sendMusicEventBus(MusicEvent musicEvent, boolean isPlay) {
        MusicEventBus musicEventBus = new MusicEventBus();
        musicEventBus.isPlay = isPlay;
        musicEventBus.musicEvent = musicEvent;
        EventBus.getDefault().post(musicEventBus);
    }

    /**
     * MusicPlayChange uses this overload and carries the track that was just set as the source.
     */
    public static void sendMusicEventBus(MusicEvent musicEvent, MusicData data) {
        MusicEventBus musicEventBus = new MusicEventBus();
        musicEventBus.musicEvent = musicEvent;
        musicEventBus.music = data;
        EventBus.getDefault().post(musicEventBus);
    }

    /**
     * Kind-only events such as MusicSizeChange and MusicPlayError carry no payload.
     */
    public static void sendMusicEventBus(MusicEvent musicEvent) {
        MusicEventBus musicEventBus = new MusicEventBus();
        musicEventBus.musicEvent = musicEvent;
        EventBus.getDefault().post(musicEventBus);
    }
}
