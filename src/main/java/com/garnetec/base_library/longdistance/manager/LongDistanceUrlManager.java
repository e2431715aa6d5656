/*
 * Holds the WebSocket base address, which openConnectSocket extends with u and r query parameters,
 * and the relative REST paths for creating, listing, reading, joining, editing, deleting and
 * leaving rooms and for kicking members.
 */
package com.garnetec.base_library.longdistance.manager;

public class LongDistanceUrlManager {
    /**
     * Ends in "?" so the query string can be appended directly.
     */
    public static final String BaseRemoteURL = "ws://stream-server.example/stream?";

    public static final String Post_Remote_Room_Create = "/client/api/v1/room/create";      //创建房屋
    public static final String Get_Remote_Room_List = "/client/api/v1/room/list";          //获取房屋列表
    public static final String Get_Remote_Room_Detail = "/client/api/v1/room/details";      //获取指定字房屋信息
    public static final String Post_Remote_Room_Join = "/client/api/v1//room/enter";          //进入指定房屋
    public static final String Put_Remote_Room_Info = "/client/api/v1/room/info";          //修改房屋信息
    public static final String Delete_Remote_Room_Delete = "/client/api/v1/room/remove";       //删除指定房屋
    public static final String Delete_Remote_Room_Level = "/client/api/v1/room/exit";         //离开指定房屋
    public static final String Delete_Remote_Room_Kick = "/client/api/v1/room/kick";       //房主踢出指定房屋的指定成员
}
