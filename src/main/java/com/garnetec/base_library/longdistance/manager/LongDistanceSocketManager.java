/*
 * Keeps one process-wide WebSocket connection to a remote room and mirrors the room's state
 * locally. openConnectSocket builds the stream URL from the current user id and the room number.
 * Once the socket opens, the listener starts a ten-second ping timer. It decodes each binary frame
 * as JSON with a key and a payload, and then forwards control bytes to Bluetooth, updates member,
 * permission, follow or chat state, or posts an event. A Handler-driven countdown decides who
 * controls the room and gives control back when it runs out. Closing the socket stops the timers,
 * and a completed close clears the per-room state.
 */
package com.garnetec.base_library.longdistance.manager;

import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceChatBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceDeviceInfoBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceEnterBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceFollowStateBean;
import com.garnetec.base_library.longdistance.bean.LongDistancePermissionBean;
import com.garnetec.base_library.longdistance.bean.LongDistancePingBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceReceiveBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.remote.RemoteData;
import com.garnetec.base_library.remote.bean.MsgBean;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

/**
 * Only one instance exists per process, reached through getInstance, so every screen reads and
 * sends through the same socket and shared state.
 */
public class LongDistanceSocketManager {

    private static LongDistanceSocketManager instance;
    private WebSocket webSocket;
    /**
     * Called with buff[5] & 0xFF for incoming SEND_DATA frames whose second byte is 0x04 and that
     * hold more than five bytes.
     */
    private OnLongDistanceTouchValueChangeListener touchValueChangeListener;//实时接收按键值改变监听

    /**
     * Overwritten by both ENTER and LEAVE frames, so it holds whichever member event arrived last.
     */
    private LongDistanceEnterBean enterBean;    //最近进入或离开房间的成员信息
    private LongDistanceBean longDistanceBean;  //当前房间信息
    private String myselfUserId;                //我的id
    private LongDistancePermissionBean permissionBean;                  //房屋权限信息
    /**
     * Replaced whole by each CONTROL_SETTING frame, and reset to a fresh instance when the socket
     * closes.
     */
    private LongDistanceFollowStateBean followStateBean = new LongDistanceFollowStateBean();//跟随为true,独立为false
    /**
     * Its isAcceptControl flag decides whether incoming SEND_DATA bytes are passed on to
     * Bluetooth; no frame replaces it, only resetLongDistanceData does.
     */
    private LongDistanceFollowStateBean myselfStateBean = new LongDistanceFollowStateBean();//接收对方控制指令,不接受对方控制指令,我的是否开启震动集合
    /**
     * Set to isHomeowner on open, to the grant target by startHousePermission, to false by
     * closeHousePermission, and back to isHomeowner when the countdown reaches its end.
     */
    private volatile boolean isRoomController;//我是否是房屋控制者

    private final BleManager bleManager;
    /**
     * Filled by ROOM_DATAS frames, which merge into it and overwrite existing keys; entries are
     * removed on LEAVE and the map is cleared on close.
     */
    private final HashMap<String, LongDistanceDeviceInfoBean> roomDataMap = new HashMap<>();//每个人对应的数据集合
    private final ArrayList<MsgBean> msgBeans = new ArrayList<>();//接收聊天字符串集合
    private boolean isOpenConnect;  //是否打开 socket 连接
    private boolean isHomeowner;    //是否是房主
    private Timer pingTimer;                //心跳指令倒计时
    /**
     * Remaining control time in milliseconds: set to seconds * 1000 on start and lowered by 1000
     * on each countdown tick.
     */
    private volatile long permissionTimer = 0;       //控制者Timer
    private final IUser iUser;              //当前用户
    /**
     * Set by REMOVE_ROOM and cleared by openConnectSocket; while it is true, LEAVE frames are
     * ignored.
     */
    private boolean isRoomHasDelete = false;//房主是否已经删除了房屋

    private LongDistanceSocketManager() {
        iUser = IUser.getInstance();
        bleManager = BleManager.getInstance();
    }

    /**
     * 重置超远程数据
     */
    private void resetLongDistanceData() {
        // Clears only the per-room collections and state beans; the room bean, enter bean, user id
        // and role flags are left as they are.
        roomDataMap.clear();
        permissionBean = null;
        // Fresh instances rather than null, so getFollowStateBean and getMyselfStateBean never
        // return null after a close.
        followStateBean = new LongDistanceFollowStateBean();
        myselfStateBean = new LongDistanceFollowStateBean();
        msgBeans.clear();
    }

    /**
     * 懒汉式单例模式
     *
     * @return LongDistanceSocketManager
     */
    public static synchronized LongDistanceSocketManager getInstance() {
        // The synchronized method keeps two first calls on different threads from creating two
        // instances.
        if (instance == null) {
            instance = new LongDistanceSocketManager();
        }
        return instance;
    }

    /**
     * 我是否是房屋控制者
     */
    public boolean isRoomController() {
        return isRoomController;
    }

    public void setRoomController(boolean roomController) {
        isRoomController = roomController;
    }

    public void setPermissionBean(LongDistancePermissionBean bean) {
        permissionBean = bean;
    }

    /**
     * 获取房屋控制权限信息
     *
     * @return LongDistancePermissionBean
     */
    public LongDistancePermissionBean getPermissionBean() {
        return permissionBean;
    }

    /**
     * 我的接受控制,不接受控制,震动状态信息
     *
     * @return LongDistanceFollowStateBean
     */
    public LongDistanceFollowStateBean getMyselfStateBean() {
        return myselfStateBean;
    }

    /**
     * 主控的跟随权限信息
     *
     * @return LongDistanceFollowStateBean
     */
    public LongDistanceFollowStateBean getFollowStateBean() {
        return followStateBean;
    }

    /**
     * 返回当前用户是否是房主
     *
     * @return boolean
     */
    public boolean isHomeowner() {
        return isHomeowner;
    }

    /**
     * 超远程是否开启连接
     *
     * @return boolean
     */
    public boolean isOpenConnect() {
        return isOpenConnect;
    }

    /**
     * 最近进入或离开房间的成员信息
     *
     * @return LongDistanceEnterBean
     */
    public LongDistanceEnterBean getEnterBean() {
        return enterBean;
    }

    /**
     * 获取当前房间中人员对应的设备数据
     * Key:user_id
     *
     * @return HashMap<String, LongDistanceDeviceInfoBean>
     */
    public HashMap<String, LongDistanceDeviceInfoBean> getRoomDataMap() {
        return roomDataMap;
    }

    /**
     * 当前房间接收数据集合
     *
     * @return ArrayList<MsgBean>
     */
    public ArrayList<MsgBean> getMsgBeans() {
        return msgBeans;
    }

    /**
     * 返回当前房屋数据包对象
     *
     * @return LongDistanceBean
     */
    public LongDistanceBean getLongDistanceBean() {
        return longDistanceBean;
    }

    /**
     * 获取房屋控制者昵称
     *
     * @return String
     */
    public String getRoomControllerNameStr() {
        String hostName;
        // An active grant's user name comes first; without one, the homeowner gets their own
        // nickname and a guest gets the room creator, which needs longDistanceBean to have been
        // set by openConnectSocket.
        if (permissionBean != null) {
            hostName = permissionBean.getUserName();
        } else {
            if (isHomeowner) {
                hostName = iUser.getUserInfo().getNickname();
            } else {
                hostName = longDistanceBean.getCreatorStr();
            }
        }
        return hostName;
    }

    /**
     * 开启 Socket 连接
     *
     * @param longDistanceBean 创建或进入成功后返回的房屋数据对象
     * @param isHomeowner      是否是房主
     */
    public void openConnectSocket(LongDistanceBean longDistanceBean, boolean isHomeowner) {
        this.longDistanceBean = longDistanceBean;
        this.isHomeowner = isHomeowner;
        // The homeowner starts as controller; a guest only gains control through a
        // PERMISSIONS_DATA grant naming them.
        this.isRoomController = isHomeowner;
        isRoomHasDelete = false;
        myselfUserId = iUser.getUserInfo().getId();
        // Example: user id "42" and room number "7" give BaseRemoteURL followed by "u=42&r=7"; the
        // values are appended without encoding.
        String url = LongDistanceUrlManager.BaseRemoteURL + "u=" + myselfUserId + "&r=" + longDistanceBean.getNumbering();
        Request request = new Request.Builder().url(url).build();
        // Builds a new client on every call; its 20-second interval covers protocol-level ping
        // frames, separate from the application-level ping that startPingTimer sends.
        webSocket = new OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build().newWebSocket(request, webSocketListener);
    }

    /**
     * WebSocket 回调
     */
    private final WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            isOpenConnect = true;
            // Global flag that mirrors isOpenConnect for code outside this class; every close and
            // failure path sets it back to false.
            BaseApplication.isLoginRemoteMode = true;
            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Open_Success);
            startPingTimer();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Text frames are ignored; the room protocol is handled only through the binary
            // overload below.
            super.onMessage(webSocket, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Every binary frame is UTF-8 JSON holding a key and a payload, and the key selects
            // one of the branches below.
            String str = bytes.utf8();
            LongDistanceReceiveBean receiveBean = GsonUtils.fromJson(str, LongDistanceReceiveBean.class);
            Log.v("test", "收到服务器端数据:" + str);
            // Replies to the heartbeat carry nothing else to process.
            if (receiveBean.getKey().contentEquals("PONG")) return;

            if (receiveBean.getKey().contentEquals("SEND_DATA")) {
                byte[] buff;
                // The payload is decimal byte values joined by "-": for example "170-4-0-0-0-35"
                // gives six bytes, with buff[1] = 4 and buff[5] = 35. Fewer than two values are
                // dropped because buff[1] is read, and a single non-number drops the whole frame.
                String[] stringArr = receiveBean.getPayload().split("-");
                int byteLength = stringArr.length;
                if (byteLength < 2) return;
                buff = new byte[byteLength];
                try {
                    for (int i = 0; i < byteLength; i++) {
                        buff[i] = (byte) Integer.valueOf(stringArr[i]).intValue();
                    }
                } catch (NumberFormatException e) {
                    return;
                }

                // Both branches forward the bytes to Bluetooth only when this user accepts
                // control; frames whose second byte is 0x04 also report their sixth byte, read as
                // unsigned, to the listener.
                if (buff[1] == 0x04) {
                    if (myselfStateBean.isAcceptControl()) {
                        bleManager.sendDataToBle(buff);//接收对方控制指令为true才能发送
                    }
                    if (touchValueChangeListener != null && byteLength > 5) {
                        touchValueChangeListener.onValueChange(buff[5] & 0xFF);
                    }
                } else {
                    if (myselfStateBean.isAcceptControl()) {
                        bleManager.sendDataToBle(buff);//接收对方控制指令为true才能发送
                    }
                }

                // Only six-byte frames, or seven-byte frames whose last byte is not 0xAA, are
                // posted as RemoteData; a seven-byte frame ending in 170 still reaches Bluetooth
                // but is not posted.
                if (byteLength == 6 || (byteLength == 7 && (buff[6] & 0xff) != 0xAA)) {
                    RemoteData sendDatabean = new RemoteData(buff);
                    EventBus.getDefault().post(sendDatabean);//发送实体类
                }
            } else if (receiveBean.getKey().contentEquals("ENTER")) {
                enterBean = GsonUtils.fromJson(receiveBean.getPayload(), LongDistanceEnterBean.class);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Join);
                // Only the homeowner with an active grant replies, addressing the joining user,
                // and the integer division rounds down: permissionTimer 12500 ms sends 12 seconds.
                if (permissionBean != null && isHomeowner) {
                    //房主每当有一个新人进来,需要把剩余的权限倒计时秒数发给他
                    LongDistancePermissionBean bean = new LongDistancePermissionBean();
                    bean.setToUser(permissionBean.getToUser());
                    bean.setTime((int) (permissionTimer / 1000));
                    bean.setUserName(permissionBean.getUserName());
                    LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("PERMISSIONS_DATA", GsonUtils.toJson(bean), enterBean.getUser());
                    String sendStr = GsonUtils.toJson(sendBean);
                    sendStringDataToRoom(sendStr);
                }
            } else if (receiveBean.getKey().contentEquals("ROOM_DATAS")) {
                // The payload maps each user id to a JSON string describing that user's device;
                // each string is parsed and merged into roomDataMap.
                HashMap<String, String> map = GsonUtils.fromJson(receiveBean.getPayload(), HashMap.class);
                for (String key : map.keySet()) {
                    LongDistanceDeviceInfoBean deviceBean = GsonUtils.fromJson(map.get(key), LongDistanceDeviceInfoBean.class);
                    roomDataMap.put(key, deviceBean);
                }
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_RoomData);
            } else if (receiveBean.getKey().contentEquals("LEAVE")) {
                // Once the room is removed, leave notices raise no leave event and do not touch
                // roomDataMap.
                if (isRoomHasDelete) {
                    return;
                }
                enterBean = GsonUtils.fromJson(receiveBean.getPayload(), LongDistanceEnterBean.class);
                roomDataMap.remove(enterBean.getUser());
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Level);
            } else if (receiveBean.getKey().contentEquals("FEEDBACK_DATA")) {
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Feedback, receiveBean.getPayload());
            } else if (receiveBean.getKey().contentEquals("CHAT_DATA")) {
                LongDistanceChatBean bean = GsonUtils.fromJson(receiveBean.getPayload(), LongDistanceChatBean.class);
                MsgBean msgBean = new MsgBean(MsgBean.MsgType.CHAT_RECEIVE, bean.getContent());
                msgBeans.add(msgBean);
                EventBus.getDefault().post(msgBean);//发送实体类
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ChatData);
            } else if (receiveBean.getKey().contentEquals("JSON_DATA")) {
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_JsonData, receiveBean.getPayload());
            } else if (receiveBean.getKey().contentEquals("CONTROL_DATA")) {
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Control, receiveBean.getPayload());
            } else if (receiveBean.getKey().contentEquals("PERMISSIONS_DATA")) {//接收房屋权限倒计时
                permissionBean = GsonUtils.fromJson(receiveBean.getPayload(), LongDistancePermissionBean.class);
                // A time of 0 revokes control: the countdown stops and isRoomController becomes
                // false. Any other value restarts the countdown, and this user gains control only
                // when toUser equals their id.
                if (permissionBean.getTime() == 0) {//关闭权限倒计时
                    closeHousePermission();
                    LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ClosePermission, false);
                } else {//开启权限倒计时
                    startHousePermission(permissionBean.getToUser().contentEquals(myselfUserId), permissionBean.getTime());
                    LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_OpenPermission);
                }
            } else if (receiveBean.getKey().contentEquals("CONTROL_SETTING")) {//接收跟随指令
                followStateBean = GsonUtils.fromJson(receiveBean.getPayload(), LongDistanceFollowStateBean.class);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_SettingChange);
            } else if (receiveBean.getKey().contentEquals("REMOVE_ROOM")) {
                isRoomHasDelete = true;
                // Every member, the homeowner included, marks the room as deleted; only guests
                // receive the HasRemove event carrying the room bean.
                if (!isHomeowner()) {//房主自己不发送房屋已删除事件
                    LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_HasRemove, longDistanceBean);
                }
            } else if (receiveBean.getKey().contentEquals("KICK")) {
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_HasKick);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            // Stops the ping timer and the countdown but keeps room data; resetting waits for
            // onClosed.
            isOpenConnect = false;
            BaseApplication.isLoginRemoteMode = false;
            stopPingTimer();
            permissionHandler.removeCallbacks(permissionRunnable);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);

            isOpenConnect = false;
            BaseApplication.isLoginRemoteMode = false;
            // The event carries the close code and reason, and room state is reset right after it.
            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Disconnect, code, reason);
            resetLongDistanceData();//重置数据
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            // Unlike onClosed, this path does not reset room data.
            BaseApplication.isLoginRemoteMode = false;
            isOpenConnect = false;
            stopPingTimer();
            permissionHandler.removeCallbacks(permissionRunnable);
            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_State_Failure);
        }
    };


    /**
     * 开启心跳任务,每10秒向房间发送一次 ping 指令
     */
    public void startPingTimer() {
        // The null check keeps a single timer; the first ping goes out after 10 s and then every
        // 10 s, on the Timer's own thread.
        if (pingTimer == null) {
            pingTimer = new Timer();
            pingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LongDistancePingBean bean = LongDistancePingBean.getInstance();
                    String sendStr = GsonUtils.toJson(bean);
                    sendStringDataToRoom(sendStr);
                }
            }, 1000 * 5 * 2, 1000 * 5 * 2);
        }
    }

    /**
     * 获得当前用户id
     */
    public String getMyselfUserId() {
        return myselfUserId;
    }

    /**
     * 关闭超远程指令发送心跳任务
     */
    private void stopPingTimer() {
        if (pingTimer != null) {
            // Setting the field to null after cancel lets startPingTimer create a fresh Timer on
            // the next open.
            pingTimer.cancel();
            pingTimer = null;
        }
    }

    /**
     * 房屋权限倒计时
     */
    private final Handler permissionHandler = new Handler();
    /**
     * Ticks once per second under the manager's lock, which it shares with closeHousePermission
     * and startHousePermission. With time 3 it goes 3000 to 2000, then to 1000, sending a
     * TimeChange event at each step; the third tick reaches 0, gives control back to isHomeowner,
     * clears permissionBean and sends ClosePermission(true).
     */
    private final Runnable permissionRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (LongDistanceSocketManager.this) {
                permissionTimer -= 1000;
                if (permissionTimer >= 1000) {
                    LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Permission_TimeChange);
                    permissionHandler.postDelayed(this, 1000);
                } else {
                    isRoomController = isHomeowner;
                    permissionBean = null;
                    LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ClosePermission, true);
                }
            }
        }
    };

    /**
     * 返回权限倒计时
     *
     * @return long
     */
    public long getPermissionTimer() {
        return permissionTimer;
    }

    /**
     * 关闭权限倒计时,同时取消我的控制权限
     */
    public synchronized void closeHousePermission() {
        // When the countdown runs out it gives control back to the homeowner, but closing it here
        // leaves isRoomController false for every user, the homeowner included.
        permissionHandler.removeCallbacks(permissionRunnable);
        permissionTimer = 0;
        isRoomController = false;
    }

    /**
     * 开启权限倒计时
     *
     * @param isHostUser 是否为控制者
     * @param time       给予控制者秒数
     */
    public synchronized void startHousePermission(boolean isHostUser, int time) {
        // Removing the pending tick first keeps a restart from running two countdowns at once.
        permissionHandler.removeCallbacks(permissionRunnable);
        isRoomController = isHostUser;
        // Casting to long before multiplying keeps the product in long arithmetic.
        permissionTimer = (long) time * 1000;
        // The first tick comes after one second, so the first TimeChange event already shows one
        // second gone.
        permissionHandler.postDelayed(permissionRunnable, 1000);
    }

    /**
     * 设置按键值改变监听
     */
    public void setTouchValueChangeListener(OnLongDistanceTouchValueChangeListener listener) {
        touchValueChangeListener = listener;
    }

    /**
     * 发送 byte 数组到房间
     */
    public void sendDataToRoom(byte[] data) {
        if (webSocket != null) {
            // The bytes are converted by ByteToString and wrapped under the SEND_DATA key, which
            // receivers split on "-".
            LongDistanceSendBean bean = LongDistanceSendBean.getInstance("SEND_DATA", ByteToString.getRemoteStr(data));
            String object = GsonUtils.toJson(bean);
            // Sent as a binary frame, because receivers only process binary messages.
            webSocket.send(ByteString.of(object.getBytes()));
        }
    }

    /**
     * 发送随意JSON类型字符串到房间
     *
     * @param str String
     */
    public void sendJsonDataToRoom(String str) {
        if (webSocket != null) {
            LongDistanceSendBean bean = LongDistanceSendBean.getInstance("JSON_DATA", str);
            String object = GsonUtils.toJson(bean);
            webSocket.send(ByteString.of(object.getBytes()));
        }
    }

    /**
     * 发送字符串到房间
     *
     * @param str 已序列化的字符串
     */
    public void sendStringDataToRoom(String str) {
        if (webSocket != null) {
            // Expects a complete serialized envelope; the ping timer and the permission reply to
            // new members both send through here.
            webSocket.send(ByteString.of(str.getBytes()));
        }
    }

    /**
     * 发送聊天消息到房间
     *
     * @param msg 聊天字符串
     */
    public void sendChatDataToRoom(String msg) {
        if (webSocket != null) {
            // Sender id, avatar and name come from the current user with type 1; sent messages are
            // not added to msgBeans.
            IUser iUser = IUser.getInstance();
            LongDistanceChatBean bean = new LongDistanceChatBean();
            bean.setContent(msg);
            bean.setType(1);
            bean.setUserID(iUser.getUserInfo().getId());
            bean.setUserAvatar(iUser.getUserInfo().getPhoto());
            bean.setUserName(iUser.getUserInfo().getNickname());
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CHAT_DATA", GsonUtils.toJson(bean));
            String object = GsonUtils.toJson(sendBean);
            webSocket.send(ByteString.of(object.getBytes()));
        }
    }

    /**
     * 发送表情包字符串到房间
     *
     * @param msg 表情索引字符串
     */
    public void sendEmojiDataToRoom(String msg) {
        if (webSocket != null) {
            // Emoji go under the FEEDBACK_DATA key, which receivers raise as a
            // LongDistance_Room_Feedback event with this string.
            LongDistanceSendBean bean = LongDistanceSendBean.getInstance("FEEDBACK_DATA", msg);
            String object = GsonUtils.toJson(bean);
            webSocket.send(ByteString.of(object.getBytes()));
        }
    }

    /**
     * Socket 断开连接
     */
    public void close() {
        if (webSocket != null) {
            // Code 1000 is a normal closure; timer and state cleanup happen in the listener's
            // onClosing and onClosed callbacks.
            webSocket.close(1000, "");
        }
    }
}
