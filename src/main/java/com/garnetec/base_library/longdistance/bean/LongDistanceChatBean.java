/*
 * Holds one chat message's text and its sender's id, avatar and name. All five fields have
 * setters, but only content has a getter.
 */
package com.garnetec.base_library.longdistance.bean;

/**
 * Payload of a CHAT_DATA message.
 */
public class LongDistanceChatBean {

    private String content;
    private int type;
    private String userID;
    private String userAvatar;
    private String userName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
