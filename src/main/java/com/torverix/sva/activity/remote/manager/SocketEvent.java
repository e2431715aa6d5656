/*
 * Lists the kinds of socket notification posted through SocketEventBus; ReceiveData and
 * ReceiveJSONData carry the received object, and ReceiveError carries an error code.
 */
package com.torverix.sva.activity.remote.manager;

public enum SocketEvent {
    // 连接操作相关
    SocketEvent_Connected,
    SocketEvent_DisConnect,
    SocketEvent_ConnectError,

    // 携带收到的JSONObject
    SocketEvent_ReceiveData,
    // 携带收到的JSONObject
    SocketEvent_ReceiveJSONData,

    SocketEvent_CreateSuccess,
    SocketEvent_JoinSuccess,
    SocketEvent_ReceiveError,
    SocketEvent_RecoverSuccess,
    SocketEvent_RoomNumJoin,
    SocketEvent_RoomNumLevel,
    SocketEvent_ConnectListRefresh,
}
