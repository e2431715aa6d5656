/*
 * Builds outgoing messages through two factories. The three-argument one reuses the two-argument
 * one and adds a recipient; otherwise toUser stays null.
 */
package com.garnetec.base_library.longdistance.bean;

/**
 * A message to the long-distance server: {"key": ..., "payload": ...[, "toUser": ...]}.
 */
public class LongDistanceSendBean {

    private String key;
    private String payload;
    private String toUser;

    public static LongDistanceSendBean getInstance(String key, String payload) {
        LongDistanceSendBean bean = new LongDistanceSendBean();
        bean.key = key;
        bean.payload = payload;
        return bean;
    }

    /**
     * Key and payload come from the two-argument factory, so both paths fill them the same way.
     */
    public static LongDistanceSendBean getInstance(String key, String payload, String toUser) {
        LongDistanceSendBean bean = getInstance(key, payload);
        bean.toUser = toUser;
        return bean;
    }
}
