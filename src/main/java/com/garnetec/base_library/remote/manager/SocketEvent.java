/*
 * Lists the connection and room events that RemoteManager publishes through SocketEventBus. Each
 * constant matches a socket callback or a server reply code handled in onMessage, and subscribers
 * compare against them with ==.
 */
package com.garnetec.base_library.remote.manager;

/**
 * socket信息类型
 */
public enum SocketEvent {
    /**
     * 连接服务器成功
     */
    SocketEvent_Connected,
    /**
     * 连接已断开
     */
    SocketEvent_DisConnect,
    /**
     * 连接服务器失败
     */
    SocketEvent_ConnectError,
    /**
     * 接收到数据
     */
    SocketEvent_ReceiveData,
    /**
     * 接收到JSONData数据
     */
    SocketEvent_ReceiveJSONData,
    /**
     * 创建房间成功
     */
    SocketEvent_CreateSuccess,
    /**
     * 加入房间成功
     */
    SocketEvent_JoinSuccess,
    /**
     * 服务器错误回调
     */
    SocketEvent_ReceiveError,
    /**
     * 恢复房间
     */
    SocketEvent_RecoverSuccess,
    /**
     * 房间人数加入
     */
    SocketEvent_RoomNumJoin,
    /**
     * 房间人数减少
     */
    SocketEvent_RoomNumLevel,
    /**
     * 房间列表刷新
     */
    SocketEvent_ConnectListRefresh,
    /**
     * Ordinals follow declaration order, so constants added just before this semicolon keep the
     * existing ordinals unchanged.
     */
    ;
}
