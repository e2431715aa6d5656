package com.garnetec.base_library.remote;

/**
 * EventBus payload: a control frame that came from the room partner, re-posted for the mode views.
 */
public class RemoteData {

    private final byte[] bytes;

    public RemoteData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
