/*
 * Read-only holder of the member-toys reply; with no setters or constructor, its fields keep their
 * defaults (0, null) unless set by reflection.
 */
package com.garnetec.base_library.connect.bean;

import java.util.List;

/**
 * Server answer of member-toys: {code, message, data:[CustomNameBean]}.
 */
public class CustomStateBean {
    private int code;
    private String message;
    private List<CustomNameBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null unless a data list was filled in.
     */
    public List<CustomNameBean> getData() {
        return data;
    }
}
