/*
 * Builds the fixed keep-alive message; each getInstance call returns a new, identical object.
 */
package com.garnetec.base_library.longdistance.bean;

/**
 * The keep-alive message {"key":"PING"}.
 */
public class LongDistancePingBean {

    private final String key = "PING";

    public static LongDistancePingBean getInstance() {
        return new LongDistancePingBean();
    }
}
