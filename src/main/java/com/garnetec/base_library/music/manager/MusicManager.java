/*
 * Singleton that owns one audio-only WlMedia player, the in-memory track list, and a main-thread
 * Handler loop that sends loudness levels while music plays. initMusicList fills the list from
 * MusicTools using records in the deleted-music database, and falls back to bundled assets when
 * nothing is found. setPlayIndex and its callers set a source and call prepared(), and the
 * onPrepared callback then starts playback and the level loop. Each PCM callback turns decibels
 * into currData, which sendRunnable clamps, passes to BleManager and forwards to a remote room
 * when a remote mode is on. State changes, progress and list changes are posted through
 * MusicEventBus.
 */
package com.garnetec.base_library.music.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBean;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBeanDao;
import com.garnetec.base_library.music.manager.bean.MusicLoopMode;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    private static MusicManager instance = null;
    /**
     * Index into musicList of the current track; next, previous, shuffle and loop-one replay all
     * read and rewrite it.
     */
    private int play_id;

    private final Handler sendHandler = new Handler(Looper.getMainLooper());
    private WlMedia wlMedia;

    private final List<MusicData> musicList = new ArrayList<>();

    private DeleteMusicBeanDao deleteMusicBeanDao;

    private final MusicPlayTypeManager typeManager = MusicPlayTypeManager.getInstance();
    private BleManager bleManager;
    private RemoteManager remoteManager;
    private LongDistanceSocketManager socketManager;
    /**
     * Latest loudness level, written by the PCM callback and read by sendRunnable; it may lie
     * outside 0..1 until the runnable clamps it.
     */
    private float currData;
    /**
     * Multiplier applied in onPcmData; for example 2.0 turns 75 dB into 1.0 instead of 0.5, so
     * larger values reach the clamp ceiling at lower decibels.
     */
    private float strongCoefficient = 1.0f;

    public void setStrongCoefficient(float coefficient) {
        this.strongCoefficient = coefficient;
    }

    public float getStrongCoefficient() {
        return strongCoefficient;
    }

    public static MusicManager getInstance() {
        // Created and initialized on first call; release() clears it so that the next call builds
        // and inits a new manager.
        if (instance == null) {
            instance = new MusicManager();
            instance.init();
        }
        return instance;
    }

    /**
     * Runs on the main looper and reschedules itself only while the player reports playing, so a
     * pause or stop ends the loop at its next tick. Every start path posts it again.
     */
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (wlMedia.isPlaying()) {
                if (isOpenMusicData) {
                    // Clamp to 0..1: a decibel value of 50 gives (50-60)/30 = -0.33 and becomes 0,
                    // while 99 gives 1.3 and becomes 1.
                    if (currData < 0) {
                        currData = 0;
                    } else if (currData > 1) {
                        currData = 1;
                    }
                    byte[] currDataBytes = bleManager.sendScaleData(currData);
                    // Remote mode takes precedence over login-remote mode; with neither on, the
                    // bytes returned by BleManager are not forwarded any further.
                    if (BaseApplication.isRemoteMode && remoteManager != null) {
                        remoteManager.sendDataToRoom(ByteToString.getRemoteStr(currDataBytes), true);
                    } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                        socketManager.sendDataToRoom(currDataBytes);
                    }
                }
                // Ticks every 200 ms in remote mode and every 120 ms otherwise.
                if (BaseApplication.isRemoteMode) {
                    sendHandler.postDelayed(this, 200);
                } else {
                    sendHandler.postDelayed(this, 120);
                }
            }
        }
    };

    /**
     * When false, the loop keeps rescheduling itself but skips computing and sending level data.
     */
    private boolean isOpenMusicData = true;

    /**
     * 添加已删除的音乐的数据
     *
     * @param deleteMusicBean 删除的音乐
     */
    private void addDeleteMusic(DeleteMusicBean deleteMusicBean) {
        // Does nothing until initMusicList has created the DAO. The break is required because
        // removing inside a for-each would throw ConcurrentModificationException on the next
        // iteration; only the first entry with a matching path is removed.
        if (deleteMusicBeanDao != null) {
            deleteMusicBeanDao.insert(deleteMusicBean);
            for (MusicData musicData : musicList) {
                if (musicData.getFilePath().contentEquals(deleteMusicBean.getPathStr())) {
                    musicList.remove(musicData);
                    MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicSizeChange);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds musicList from scratch. MusicTools receives the persisted deletion records, and the
     * three bundled asset tracks are used only when it returns nothing. MusicSizeChange is posted
     * in every case, and the DAO is opened once and reused on later calls.
     */
    public void initMusicList(Context context) {
        if (deleteMusicBeanDao == null) {
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "delete-music-db", null);
            SQLiteDatabase database = devOpenHelper.getWritableDatabase();
            deleteMusicBeanDao = new DaoMaster(database).newSession().getDeleteMusicBeanDao();
        }
        List<DeleteMusicBean> list = new ArrayList<>(deleteMusicBeanDao.loadAll());
        musicList.clear();
        musicList.addAll(MusicTools.getMusicList(context, list));
        // Fallback: each asset is copied into the app files directory once and then referenced by
        // absolute path, so the player opens it like any other file.
        if (musicList.isEmpty()) {
            File file = new File(context.getFilesDir() + "/Neon Lights.mp3");
            if (!file.exists()) {
                // Copies in 4096-byte chunks until read returns -1; on IOException the partial
                // file is deleted, so a later call with an empty list tries the copy again.
                try (InputStream inputStream = context.getAssets().open("Neon Lights.mp3"); OutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }

            MusicData musicData = new MusicData();
            musicData.setMusicDuration(168);
            musicData.setMusicName("Neon Lights");
            musicData.setFilePath(file.getAbsolutePath());
            musicList.add(musicData);

            File file2 = new File(context.getFilesDir() + "/Right Place.mp3");
            if (!file2.exists()) {
                try (InputStream inputStream = context.getAssets().open("Right Place.mp3"); OutputStream outputStream = new FileOutputStream(file2)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file2.delete();
                }
            }
            MusicData musicData2 = new MusicData();
            musicData2.setMusicDuration(199);
            musicData2.setMusicName("Right Place");
            musicData2.setFilePath(file2.getAbsolutePath());
            musicList.add(musicData2);

            File file3 = new File(context.getFilesDir() + "/Spirit of Fire.mp3");
            if (!file3.exists()) {
                try (InputStream inputStream = context.getAssets().open("Spirit of Fire.mp3"); OutputStream outputStream = new FileOutputStream(file3)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file3.delete();
                }
            }
            MusicData musicData3 = new MusicData();
            musicData3.setMusicDuration(188);
            musicData3.setMusicName("Spirit of Fire");
            musicData3.setFilePath(file3.getAbsolutePath());
            musicList.add(musicData3);
        }

        MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicSizeChange);
    }

    public boolean isOpenMusicData() {
        return isOpenMusicData;
    }

    public void setOpenMusicData(boolean openMusicData) {
        isOpenMusicData = openMusicData;
    }

    public void release() {
        // The send loop is removed first because sendRunnable dereferences wlMedia, which is set
        // to null below.
        sendHandler.removeCallbacks(sendRunnable);
        if (wlMedia != null) {
            // stop() is called only when the player is paused or playing.
            if (wlMedia.isPause() || wlMedia.isPlaying()) {
                wlMedia.stop();
            }
            wlMedia.setOnMediaInfoListener(null);
            wlMedia.release();
            wlMedia = null;
        }
        if (audioManager != null && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
        instance = null;
    }

    private AudioFocusRequest focusRequest;
    private AudioManager audioManager;

    /**
     * Runs once from getInstance. At most one remote sender is fetched, based on the
     * BaseApplication flags at this moment; a sender whose flag turns on later stays null, so its
     * branch is skipped.
     */
    private void init() {
        bleManager = BleManager.getInstance();
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        } else if (BaseApplication.isLoginRemoteMode) {
            socketManager = LongDistanceSocketManager.getInstance();
        }
        // 创建 AudioFocusRequest 对象
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build())
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusChange -> {
                    // Only a permanent loss pauses playback; transient losses are ignored, and
                    // regaining focus does not resume.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        if (isPlaying()) {
                            setPlayPause();
                        }
                    }
                })
                .build();

        audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        wlMedia = new WlMedia();
        // PCM callbacks must be enabled for onPcmData to deliver the decibel values that drive
        // currData.
        wlMedia.setCallBackPcmData(true);
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMedia.setOnPcmDataListener(new WlOnPcmDataListener() {
            @Override
            public void onPcmInfo(int bit, int sampleRate, int channels) {

            }

            @Override
            public void onPcmData(int db, byte[] pcmData, double decibel) {
                // Maps 60..90 dB onto 0..1 and then scales it: with coefficient 1, 75 dB gives
                // (75-60)/30 = 0.5.
                currData = (float) ((decibel - 60) / (90 - 60) * strongCoefficient);
            }
        });
        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                // Every setSource plus prepared() call ends here; playback and the level loop
                // start only after preparation finishes.
                wlMedia.start();
                sendHandler.post(sendRunnable);
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, true);
            }

            @Override
            public void onLoad(boolean b) {

            }

            @Override
            public void onError(int code, String msg) {
                Log.v("test", "播放出现错误:" + msg);
            }

            @Override
            public void onComplete(WlComplete wlComplete, String msg) {
                // BleManager's stop data is forwarded for every completion kind, before any next
                // track is chosen.
                byte[] currDataBytes = bleManager.sendStopScaleData();
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(currDataBytes), true);
                } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                    socketManager.sendDataToRoom(currDataBytes);
                }
                // HANDLE re-prepares the current source, which leads back to onPrepared and
                // restarts it. EOF picks the next track by loop mode: all-loop advances, shuffle
                // picks an index from RandomTools, and any other mode replays play_id. ERROR only
                // posts MusicPlayError.
                if (wlComplete == WlComplete.WL_COMPLETE_HANDLE) {
                    wlMedia.prepared();
                } else if (wlComplete == WlComplete.WL_COMPLETE_EOF) {
                    if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_ALL) {
                        setPlayNext();
                    } else if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_SUFF) {
                        play_id = RandomTools.getRandomNumber(musicList.size() - 1);
                        setPlayIndex(play_id);
                    } else {
                        setPlayIndex(play_id);
                    }
                } else if (wlComplete == WlComplete.WL_COMPLETE_ERROR) {
                    MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayError);
                }

            }

            @Override
            public void onLoopPlay(int loop) {

            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public void onTimeInfo(double pos, double dur) {
                // curr comes from the pos argument and all from getDuration(); both are truncated
                // to int.
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayTime, (int) pos, (int) wlMedia.getDuration());
            }

            @Override
            public void onPause(boolean b) {
                // The library's flag is posted unchanged as the isPlay value.
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, b);
            }

            @Override
            public byte[] readBuffer(int i) {
                return new byte[0];
            }

            @Override
            public byte[] decryptBuffer(byte[] bytes) {
                return new byte[0];
            }
        });
    }

    public void setPlayStop() {
        // Acts only from the paused state; a playing track is left running.
        if (wlMedia != null && wlMedia.isPause()) {
            wlMedia.stop();
            sendHandler.removeCallbacks(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, false);
        }
    }

    public void setPlayPause() {
        // The level loop is stopped along with the player, so no level data is sent until a resume
        // posts it again.
        if (wlMedia != null && wlMedia.isPlaying()) {
            wlMedia.pause();
            sendHandler.removeCallbacks(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, false);
        }
    }

    public void setPlayResume() {
        // Focus is requested before resuming, and the level loop is posted again because it ended
        // when the player paused.
        if (wlMedia != null && wlMedia.isPause()) {
            if (audioManager != null && focusRequest != null) {
                audioManager.requestAudioFocus(focusRequest);
            }
            wlMedia.resume();
            sendHandler.post(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, true);
        }
    }

    public boolean isPlaying() {
        // True only when the player exists, reports playing and is not paused.
        if (wlMedia == null) {
            return false;
        }
        if (wlMedia.isPlaying()) {
            return !wlMedia.isPause();
        }
        return false;
    }

    public void setPlayToggle() {
        // Resumes if paused, pauses if playing, and otherwise starts from index 0. Unlike
        // setPlayPause, the pause branch also forwards BleManager's stop data to the active remote
        // room.
        if (wlMedia != null) {
            if (wlMedia.isPause()) {
                if (audioManager != null && focusRequest != null) {
                    audioManager.requestAudioFocus(focusRequest);
                }
                wlMedia.resume();
                sendHandler.post(sendRunnable);
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, true);
            } else if (wlMedia.isPlaying()) {
                wlMedia.pause();
                sendHandler.removeCallbacks(sendRunnable);
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, false);
                byte[] currDataBytes = bleManager.sendStopScaleData();
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(currDataBytes), true);
                } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                    socketManager.sendDataToRoom(currDataBytes);
                }
            } else if (!musicList.isEmpty()) {
                play_id = 0;
                setPlayIndex(play_id);
            }
        } else if (!musicList.isEmpty()) {
            play_id = 0;
            setPlayIndex(play_id);
        }
    }

    public void setPlayNext() {
        // With one track the index stays the same and that track replays. In sequential mode the
        // index wraps, so with 3 tracks index 2 becomes 0; in shuffle mode it comes from
        // RandomTools.
        if (musicList.isEmpty()) {
            return;
        }
        if (musicList.size() > 1) {
            if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_SUFF) {
                play_id = RandomTools.getRandomNumber(musicList.size() - 1);
            } else {
                play_id++;
                if (play_id > musicList.size() - 1) {
                    play_id = 0;
                }
            }
        }
        setPlayIndex(play_id);
    }

    public void setPlayPre() {
        // Mirror of setPlayNext: in sequential mode with 3 tracks, index 0 wraps to 2.
        if (musicList.isEmpty()) {
            return;
        }
        if (musicList.size() > 1) {
            if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_SUFF) {
                play_id = RandomTools.getRandomNumber(musicList.size() - 1);
            } else {
                play_id--;
                if (play_id < 0) {
                    play_id = musicList.size() - 1;
                }
            }
        }
        setPlayIndex(play_id);
    }

    public void setPlayIndex(int play_id) {
        // Returns silently for an out-of-range index or a released player. A playing track and its
        // level loop are stopped first; then focus is requested, the index stored and the new
        // source prepared. Playback starts later in onPrepared, but MusicPlayChange is posted
        // right away.
        if (play_id < 0 || play_id >= musicList.size()) {
            return;
        }
        if (wlMedia == null) {
            return;
        }
        if (wlMedia.isPlaying()) {
            wlMedia.stop();
            sendHandler.removeCallbacks(sendRunnable);
        }
        if (audioManager != null && focusRequest != null) {
            audioManager.requestAudioFocus(focusRequest);
        }
        this.play_id = play_id;
        MusicData musicData = musicList.get(play_id);
        wlMedia.setSource(musicData.getFilePath());
        wlMedia.prepared();
        MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayChange, musicData);
    }

    public void playMusicDataBean(MusicData data) {
        // Plays a track given directly, which need not come from musicList. play_id is left
        // unchanged, so next and previous continue from the last indexed track, and no focus
        // request is made here.
        sendHandler.removeCallbacks(sendRunnable);
        wlMedia.setSource(data.getFilePath());
        wlMedia.prepared();
        MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayChange, data);
    }

    public List<MusicData> getMusicList() {
        // Returns the live list, not a copy; callers that change it shift what each play_id refers
        // to.
        return musicList;
    }

    public int getPlay_id() {
        return play_id;
    }

    public void seekStart() {
        if (wlMedia != null) {
            wlMedia.seekStart();
        }
    }

    public void seekEnd() {
        if (wlMedia != null) {
            wlMedia.seekEnd();
        }
    }

    public void seek(float progress) {
        if (wlMedia != null) {
            // progress is a fraction of the track: 0.25 on a duration of 200 seeks to 50, in the
            // player's own time units.
            wlMedia.seek(progress * wlMedia.getDuration());
        }
    }
}
