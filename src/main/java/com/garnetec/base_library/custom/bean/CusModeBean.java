package com.garnetec.base_library.custom.bean;

/**
 * One recorded step of a custom pattern: the frame sent to the toy and when it was sent.
 * A pattern is stored as the JSON of a list of these (fields "bytes" and "time").
 */
public class CusModeBean {
    private byte[] bytes;
    private long time;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
