// Stand-in for WlMedia's WlOnPcmDataListener (com.ywl5320.wlmedia, a native FFmpeg player that is
// not served): the decoded audio as it plays.
package com.ywl5320.wlmedia.listener;

public interface WlOnPcmDataListener {
    /** Once when playback starts: bits per sample, sample rate (Hz) and channel count. */
    void onPcmInfo(int bit, int sampleRate, int channels);

    /**
     * For each decoded buffer as its time comes: its size in bytes, the 16-bit little-endian
     * interleaved PCM, and its loudness in dB (20 * log10 of the RMS sample value, so a
     * full-scale sine is about 87 dB and silence 0).
     */
    void onPcmData(int size, byte[] data, double db);
}
