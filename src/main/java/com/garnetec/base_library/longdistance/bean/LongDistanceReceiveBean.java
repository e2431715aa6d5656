package com.garnetec.base_library.longdistance.bean;

/**
 * A message from the long-distance server: {"key": ..., "payload": ...}.
 */
public class LongDistanceReceiveBean {

    private String key;
    private String payload;

    public String getKey() {
        return key;
    }

    public String getPayload() {
        return payload;
    }
}
