package com.garnetec.base_library.longdistance.bean;

/**
 * Payload of PERMISSIONS_DATA: who controls the room and for how many seconds (0 = revoked).
 */
public class LongDistancePermissionBean {

    private String toUser;
    private int time;
    private String userName;

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
