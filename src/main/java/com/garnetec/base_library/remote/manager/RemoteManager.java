/*
 * Holds the single WebSocket connection to the room server and turns its JSON replies into
 * SocketEventBus events. Each outgoing call builds a map with a numeric "code" (1001 create, 1002
 * join, 1003 data, 1004 leave, 1009 restore, 1010 JSON, 1011 and 1012 names, 1013 product query),
 * serialises it with GsonUtils, and sends it only while the socket is open, returning silently
 * otherwise. Replies arrive in onMessage, which updates the shared room fields (roomId, roomName,
 * roomNum, product, productList) and publishes the matching event. openConnect must reach the open
 * state before any room call has an effect, and BaseApplication.isRemoteMode follows the socket's
 * open state.
 */
package com.garnetec.base_library.remote.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.tools.ByteToString;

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

/**
 * 远程通信管理器
 */
public class RemoteManager {
    private static RemoteManager instance;
    //房间号
    private String roomId;
    private URI uri;
    private String roomName;
    private int roomNum;
    //产品
    private int product;

    /**
     * Creates the one instance lazily; synchronized so that two first calls at the same time still
     * share one instance.
     */
    public static synchronized RemoteManager getInstance() {
        if (instance == null) {
            instance = new RemoteManager();
        }
        return instance;
    }

    //连接是否已打开
    public boolean isOpenConnect() {
        return webSocket != null && webSocket.isOpen();
    }

    /**
     * Filled from the "productList" arrays in 1007 and 1013 replies. The getter returns this same
     * list, so callers see later updates and clears.
     */
    private final ArrayList<String> productList = new ArrayList<>();


    public ArrayList<String> getProductList() {
        return productList;
    }

    /**
     * Created once in the constructor and never replaced; reconnecting reuses this client.
     */
    private final WebSocketClient webSocket;

    /**
     * Queue for sendAllBytesList; null means no batch is running.
     */
    private ArrayList<byte[]> sendDataArrayList;
    private final Handler sendDataArrayHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends one queued chunk per run on the main thread, 240 ms apart. For example, three chunks
     * go out at 0, 240 and 480 ms, and the run at 720 ms finds the list empty, resets it to null
     * and ends the chain.
     */
    private final Runnable sendDataArrayRunnable = new Runnable() {
        @Override
        public void run() {
            if (sendDataArrayList == null || sendDataArrayList.isEmpty()) {
                sendDataArrayList = null;
            } else {
                // Each chunk is converted by ByteToString.getRemoteStr and sent as control data
                // (isControl true) in a code 1003 message.
                sendDataToRoom(ByteToString.getRemoteStr(sendDataArrayList.get(0)), true);
                sendDataArrayList.remove(0);
                sendDataArrayHandler.postDelayed(sendDataArrayRunnable, 240);
            }
        }
    };

    /**
     * 断开连接
     */
    public void closeConnect() {
        // The flag is cleared at once, before the close completes; onClose clears it again and
        // publishes DisConnect.
        BaseApplication.isRemoteMode = false;
        if (webSocket != null && webSocket.isOpen()) {
            webSocket.close();
        }
    }

    /**
     * 连接
     */
    public void openConnect() {
        // An already open socket only announces Connected again, so callers can use this method to
        // reach the connected state either way.
        if (webSocket == null || webSocket.isOpen()) {
            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_Connected);
        } else {
            // A Java-WebSocket client may call connect() only once; a closing or closed client
            // must use reconnect(), and the OPEN state was handled above.
            if (webSocket.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                try {
                    webSocket.connect();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (webSocket.getReadyState().equals(ReadyState.CLOSING) || webSocket.getReadyState().equals(ReadyState.CLOSED)) {
                webSocket.reconnect();
            }
        }
    }

    private RemoteManager() {
        //描述用于连接的统一资源标识符
        try {
            uri = new URI(System.getProperty("remote.server.url", "ws://203.0.113.10:9092"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // These callbacks run on the client's own thread, not the main thread, and events are
        // published from there.
        webSocket = new WebSocketClient(uri, new Draft_6455()) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                BaseApplication.isRemoteMode = true;
                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_Connected);
            }

            @Override
            public void onMessage(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // The "code" field selects the reply type; codes not listed here are ignored.
                    switch (object.getInt("code")) {
                        //创建房间成功
                        case 1001: {
                            roomId = object.getString("roomId");
                            // The creator is the first person in the room.
                            roomNum = 1;
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_CreateSuccess);
                        }
                        break;
                        //加入房间成功
                        case 1002:
                            // The join reply overwrites the values joinRoom stored and supplies
                            // the room's product and name.
                            roomId = object.getString("roomId");
                            product = object.getInt("product");
                            roomName = object.getString("roomName");
                            roomNum = object.getInt("num");

                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_JoinSuccess);
                            break;
                        //双端发送数据
                        case 1003:
                            //远程数据
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ReceiveData, object);
                            break;
                        //服务器回应失败
                        case 1005:
                            // resCode is passed along with the event for listeners to interpret.
                            int error = object.getInt("resCode");
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ReceiveError, error);

                            break;
                        //加入或离开房间时产生的房间人数变化通知
                        case 1007:
                            // "from" reuses request codes: 1004 means someone left and 1002 means
                            // someone joined; other values update the count and product list
                            // without publishing an event.
                            int changeType = object.getInt("from");
                            roomNum = object.getInt("num");
                            // The product list is replaced only when the key is present, so a
                            // reply without it keeps the previous list.
                            if (object.has("productList")) {
                                JSONArray jsonArray = object.getJSONArray("productList");
                                productList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    productList.add(jsonArray.getString(i));
                                }
                            }

                            if (changeType == 1004) {
                                //离开房间
                                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_RoomNumLevel);
                            } else if (changeType == 1002) {
                                //加入房间
                                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_RoomNumJoin);
                            }
                            break;
                        case 1009:
                            //恢复房间成功
                            roomId = object.getString("roomId");
                            product = object.getInt("product");
                            roomName = object.getString("roomName");
                            roomNum = object.getInt("num");

                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_RecoverSuccess);
                            break;
                        case 1010:
                            //JSON数据
                            SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ReceiveJSONData, object);
                            break;
                        case 1013:
                            //房间列表产品
                            if (object.has("productList")) {
                                JSONArray jsonArray = object.getJSONArray("productList");
                                productList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    productList.add(jsonArray.getString(i));
                                }
                                //刷新房间产品列表
                                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ConnectListRefresh);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks an expected key, is rethrown as an
                    // unchecked exception.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // onClose and onError both clear remote mode; dialogs react through the events
                // published here.
                BaseApplication.isRemoteMode = false;
                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_DisConnect);
            }

            @Override
            public void onError(Exception ex) {
                BaseApplication.isRemoteMode = false;
                SocketEventBus.sendSocketEvent(SocketEvent.SocketEvent_ConnectError);
            }
        };
    }

    /**
     * 加入房间
     */
    public void joinRoom(String rid) {
        // Sends nothing unless the socket is open and rid is non-empty; roomNum stays 0 until the
        // 1002 reply reports the real count.
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (rid == null || rid.isEmpty()) {
            return;
        }
        roomId = rid;
        roomNum = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("code", 1002);
        map.put("roomId", roomId);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * 离开房间
     */
    public void levelRoom() {
        // Uses the roomId kept from the last create, join or restore; leaving does not clear the
        // room fields.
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

    /**
     * 创建房间
     *
     * @param product  产品
     * @param roomName 房间名称
     */
    public void createRoom(int product, String roomName) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (roomName == null || roomName.isEmpty()) {
            return;
        }

        // These values are stored before the server answers; roomId arrives only with the 1001
        // reply.
        this.product = product;
        this.roomName = roomName;
        roomNum = 0;

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1001);
        map.put("roomName", roomName);
        map.put("product", product);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * 恢复房间
     *
     * @param rid      房间号
     * @param roomName 房间名称
     * @param product  产品
     */
    public void recoverRoom(String rid, String roomName, int product) {
        // All three inputs must be present; an empty room name or id returns without sending.
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (roomName == null || roomName.isEmpty()) {
            return;
        }
        if (rid == null || rid.isEmpty()) {
            return;
        }

        this.roomId = rid;
        this.product = product;
        this.roomName = roomName;
        roomNum = 0;

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1009);
        map.put("roomId", rid);
        map.put("roomName", roomName);
        map.put("product", product);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * 发送JSON数据
     */
    public void sendJsonDataToRoom(String string) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (TextUtils.isEmpty(string)) {
            return;
        }

        // Wraps the caller's string as "content" together with the current roomId, so a room must
        // have been created, joined or restored first.
        Map<String, Object> map = new HashMap<>();
        map.put("code", 1010);
        map.put("roomId", roomId);
        map.put("content", string);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * 发送断开名称
     */
    public void sendDisconnectNameToRoom() {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Only the code is sent, with no room id.
        map.put("code", 1012);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * 发送刷新房间列表名称
     */
    public void queryRoomNameList() {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The answer comes back as code 1013 and refreshes productList.
        map.put("code", 1013);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * 发送连接名称
     */
    public void sendConnectNameToRoom(String name) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", 1011);
        map.put("productName", name);
        webSocket.send(GsonUtils.toJson(map));
    }

    /**
     * 发送图案数据数组
     *
     * @param bytes 数组
     */
    public void sendAllBytesList(ArrayList<byte[]> bytes) {
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        // Copies the chunks into a new list, so later changes to the caller's list do not affect
        // this batch; an unfinished earlier batch is replaced.
        sendDataArrayList = new ArrayList<>();
        sendDataArrayList.addAll(bytes);
        sendDataArrayHandler.post(sendDataArrayRunnable);
    }

    /**
     * 发送指令
     */
    public void sendDataToRoom(String string, boolean isControl) {
        //判断连接是否打开
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }

        if (TextUtils.isEmpty(string)) {
            return;
        }

        // Every sent payload is logged at verbose level under the "test" tag.
        Log.v("test", "远程发送数据:" + string);

        Map<String, Object> map = new HashMap<>();
        map.put("code", 1003);
        map.put("roomId", roomId);
        // isControl is true for chunks from sendAllBytesList and whatever the caller passes
        // otherwise.
        map.put("isControl", isControl);
        map.put("content", string);
        webSocket.send(GsonUtils.toJson(map));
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

    public int getRoomNum() {
        return roomNum;
    }
}
