/*
 * Keeps one WebSocket connection to the room server, sends room requests as JSON maps keyed by an
 * int code, and turns server replies into SocketEventBus notifications. getInstance builds the
 * single shared manager. openConnect must succeed before any send method has an effect, because
 * each send returns silently unless the socket is open. Incoming messages update the shared room
 * state (roomId, product, roomName, roomNum, productList) before the matching event is posted, so
 * subscribers can read current values through the getters. The open, close and error callbacks
 * also set BaseApplication.isRemoteMode.
 */
package com.torverix.sva.activity.remote.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.torverix.sva.activity.base.BaseApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteManager {

    /**
     * Created on the first getInstance call; that method is synchronized so concurrent first calls
     * share one instance.
     */
    private static RemoteManager instance = null;

    /**
     * Built once in the constructor; openConnect reconnects this same client after a close rather
     * than creating a new one.
     */
    private final WebSocketClient webSocket;
    private String roomId;
    private int product;
    private String roomName;
    private int roomNum;

    /**
     * Product names from the server, cleared and refilled by codes 1007 and 1013. getProductList
     * hands out this list itself, so readers see later refills.
     */
    private final ArrayList<String> productList = new ArrayList<>();

    private RemoteManager() {
        URI uri = null;
        try {
            uri = new URI("ws://203.0.113.10:9092");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        webSocket = new WebSocketClient(uri, new Draft_6455()) {

            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                BaseApplication.isRemoteMode = true;
                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_Connected);
            }

            @Override
            public void onMessage(String s) {
                // Every server message is a JSON object whose int code selects the handler. Codes
                // not listed are ignored. A missing key or malformed text raises JSONException,
                // which is rethrown as RuntimeException.
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    switch (code) {
                        case 1001:
                            // 房间创建成功返回roomid
                            roomId = object.getString("roomId");
                            // The count starts at 1 after a create; later 1007 syncs overwrite it.
                            roomNum = 1;
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_CreateSuccess);
                            break;
                        case 1002:
                            // 房间加入成功返回roomid和product和roomname
                            roomId = object.getString("roomId");
                            product = object.getInt("product");
                            roomName = object.getString("roomName");
                            roomNum = object.getInt("num");
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_JoinSuccess);
                            break;
                        case 1003:
                            // 接受远端信息
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ReceiveData, object);
                            break;
                        case 1005:
                            // 收到服务端错误返回错误码
                            int resCode = object.getInt("resCode");
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ReceiveError, resCode);
                            break;
                        case 1007:
                            // 服务端同步房间数量
                            int from = object.getInt("from");
                            roomNum = object.getInt("num");
                            if (object.has("productList")) {
                                JSONArray list = object.getJSONArray("productList");
                                productList.clear();
                                for (int i = 0; i < list.length(); i++) {
                                    productList.add(list.getString(i));
                                }
                            }
                            if (from == 1004) {
                                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_RoomNumLevel);
                            } else if (from == 1002) {
                                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_RoomNumJoin);
                            }
                            break;
                        // Answers recoverRoom and posts RecoverSuccess rather than JoinSuccess, so
                        // subscribers can tell a recovery from a join.
                        case 1009:
                            // 重连服务器恢复检测，接受包跟roomid和product和roomname跟1002一模一样
                            roomId = object.getString("roomId");
                            product = object.getInt("product");
                            roomName = object.getString("roomName");
                            roomNum = object.getInt("num");
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_RecoverSuccess);
                            break;
                        case 1010:
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ReceiveJSONData, object);
                            break;
                        // Answers queryRoomNameList. The refresh event is posted only when
                        // productList is present, so a reply without it keeps the old list and
                        // sends nothing.
                        case 1013:
                            if (object.has("productList")) {
                                JSONArray array = object.getJSONArray("productList");
                                productList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    productList.add(array.getString(i));
                                }
                                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ConnectListRefresh);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onClose(int i, String s, boolean b) {
                BaseApplication.isRemoteMode = false;
                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_DisConnect);
            }

            @Override
            public void onError(Exception e) {
                BaseApplication.isRemoteMode = false;
                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ConnectError);
            }
        };
    }

    public static synchronized RemoteManager getInstance() {
        if (instance == null) {
            instance = new RemoteManager();
        }
        return instance;
    }

    public boolean isOpenConnect() {
        return webSocket != null && webSocket.isOpen();
    }

    /**
     * Returns the live list rather than a copy, so callers see later refills.
     */
    public ArrayList<String> getProductList() {
        return productList;
    }

    public void closeConnect() {
        // Remote mode is cleared at once, even when the socket is not open; onClose clears it
        // again when the close completes.
        BaseApplication.isRemoteMode = false;
        if (webSocket != null && webSocket.isOpen()) {
            webSocket.close();
        }
    }

    public void openConnect() {
        // If the socket is already open, Connected is posted directly so callers get the same
        // event as after a fresh connect. A client that has never connected calls connect. A
        // closing or closed one uses reconnect, because this library allows connect only once per
        // client.
        if (webSocket == null || webSocket.isOpen()) {
            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_Connected);
        } else if (webSocket.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
            try {
                webSocket.connect();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (webSocket.getReadyState().equals(ReadyState.CLOSING) || webSocket.getReadyState().equals(ReadyState.CLOSED)) {
            webSocket.reconnect();
        }
    }

    public void joinRoom(String roomid) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (roomid == null || roomid.isEmpty()) {
            return;
        }
        // Stores the requested id before the server replies. roomNum resets to 0 until a 1002 or
        // 1007 reply sets it.
        this.roomId = roomid;
        roomNum = 0;

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1002);
        map.put("roomId", roomid);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * Sends leave (code 1004) for the stored roomId. Local room state is left unchanged; a 1007
     * reply with from set to 1004 updates the count.
     */
    public void levelRoom() {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (roomId == null || roomId.isEmpty()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1004);
        map.put("roomId", roomId);
        webSocket.send(GsonUtils.toJson(map));
    }

    public void createRoom(int product, String name) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (name == null || name.isEmpty()) {
            return;
        }

        // Local state is set now; roomId is filled only when the 1001 reply arrives.
        this.product = product;
        this.roomName = name;
        this.roomNum = 0;

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1001);
        map.put("roomName", name);
        map.put("product", product);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * Sends all three values; the 1009 reply then overwrites them with the server's copy.
     */
    public void recoverRoom(String roomId, String name, int product) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (name == null || name.isEmpty()) {
            return;
        }
        if (roomId == null || roomId.isEmpty()) {
            return;
        }

        this.roomId = roomId;
        this.product = product;
        this.roomName = name;
        this.roomNum = 0;

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1009);
        map.put("roomId", roomId);
        map.put("roomName", name);
        map.put("product", product);
        webSocket.send(GsonUtils.toJson(map));
    }

    public void sendJsonDataToRoom(String content) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1010);
        // roomId comes from the last create reply, join or recover; before any of these it is
        // null.
        map.put("roomId", roomId);
        map.put("content", content);
        webSocket.send(GsonUtils.toJson(map));
    }

    public void sendDisconnectNameToRoom() {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", 1012);
        webSocket.send(GsonUtils.toJson(map));
    }

    public void queryRoomNameList() {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", 1013);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * Sends the name under productName with code 1011; unlike the room messages, it carries no
     * roomId.
     */
    public void sendConnectNameToRoom(String content) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1011);
        map.put("productName", content);
        webSocket.send(GsonUtils.toJson(map));
    }

    public void sendDataToRoom(String content, boolean isControl) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1003);
        map.put("roomId", roomId);
        map.put("isControl", isControl);
        map.put("content", content);

        // Built with org.json rather than GsonUtils, unlike the other senders; isControl goes out
        // as a JSON boolean.
        JSONObject json = new JSONObject(map);
        webSocket.send(json.toString());
    }

    public String getRoomId() {
        return roomId;
    }

    public int getProduct() {
        return product;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * The count from the last create (1), join, recover or 1007 sync; it is 0 while a create, join
     * or recover is pending.
     */
    public int getRoomNum() {
        return roomNum;
    }
}
