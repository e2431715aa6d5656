package com.garnetec.base_library.longdistance.bean;

/**
 * A long-distance room as the room HTTP API returns it (create / enter).
 */
public class LongDistanceBean {

    private String numbering;   //房间号
    private int type;           //1 or 2
    private String creatorStr;  //房主昵称

    public String getNumbering() {
        return numbering;
    }

    public int getType() {
        return type;
    }

    public String getCreatorStr() {
        return creatorStr;
    }
}
