package com.garnetec.base_library.diagnosis.bean;

/**
 * Plain server answer {code, message} read with Gson. code 200 means success.
 */
public class StateBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
