package com.garnetec.base_library.remote.bean;

/**
 * 聊天消息: one chat line, sent by me or received from the room.
 */
public class MsgBean {

    public enum MsgType {
        CHAT_SEND,
        CHAT_RECEIVE
    }

    public MsgType msgType;
    public String content;

    public MsgBean(MsgType msgType, String content) {
        this.msgType = msgType;
        this.content = content;
    }
}
