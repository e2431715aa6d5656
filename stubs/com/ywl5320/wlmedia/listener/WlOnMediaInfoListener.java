// Stand-in for WlMedia's WlOnMediaInfoListener (com.ywl5320.wlmedia, a native FFmpeg player that
// is not served): the player's state reports. All are called on the main thread.
package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;

public interface WlOnMediaInfoListener {
    /** The source is open and its duration known; start() may be called. */
    void onPrepared();

    void onLoad(boolean load);

    void onError(int code, String msg);

    /** Playback ended: by stop() (HANDLE), at the end of the source (EOF) or on an error. */
    void onComplete(WlComplete wlComplete, String msg);

    void onLoopPlay(int loop);

    void onSeekFinish();

    /** The play position and the decoded (buffered) position, in seconds. */
    void onTimeInfo(double currentTime, double bufferTime);

    void onPause(boolean pause);

    byte[] readBuffer(int size);

    byte[] decryptBuffer(byte[] buffer);
}
