package com.garnetec.base_library.longdistance.bean;

/**
 * Payload of ENTER / LEAVE: the member who came or went.
 */
public class LongDistanceEnterBean {

    private String user;

    public String getUser() {
        return user;
    }
}
