package com.garnetec.base_library.connect.bean;

/**
 * One toy record of the member's account (GET/PUT member-toys): toyId is the MAC without ':',
 * name the advertised name, customName the name the user gave it.
 */
public class CustomNameBean {
    private String id;
    private String toyId;
    private String name;
    private String customName;

    public String getId() {
        return id;
    }

    public String getToyId() {
        return toyId;
    }

    public String getName() {
        return name;
    }

    public String getCustomName() {
        return customName;
    }
}
