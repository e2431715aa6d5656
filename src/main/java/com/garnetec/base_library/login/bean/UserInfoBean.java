package com.garnetec.base_library.login.bean;

/**
 * Reply of the member call: {code, message, data: member}.
 */
public class UserInfoBean {

    private int code;
    private String message;
    private UserInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo getData() {
        return data;
    }
}
