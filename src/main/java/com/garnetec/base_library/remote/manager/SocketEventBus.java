/*
 * Wraps a SocketEvent, plus either an error code or a received JSON object, in one message and
 * posts it on the default EventBus so that subscribers to this type receive socket notifications.
 * Each static sendSocketEvent overload builds an instance through the matching private constructor
 * and posts it immediately. Fields that constructor does not set keep their defaults, so
 * getErrorCode reads 0 and getJsonObject returns null unless that overload was used.
 */
package com.garnetec.base_library.remote.manager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SocketEventBus {

    private SocketEvent event;
    private int errorCode;
    private JSONObject jsonObject;

    private SocketEventBus(SocketEvent event) {
        this.event = event;
    }

    public static void sendSocketEvent(SocketEvent event) {
        SocketEventBus bus = new SocketEventBus(event);
        EventBus.getDefault().post(bus);
    }

    private SocketEventBus(SocketEvent event, int errorCode) {
        this.event = event;
        this.errorCode = errorCode;
    }

    public static void sendSocketEvent(SocketEvent event, int errorCode) {
        SocketEventBus bus = new SocketEventBus(event, errorCode);
        EventBus.getDefault().post(bus);
    }

    private SocketEventBus(SocketEvent event, JSONObject jsonObject) {
        this.event = event;
        this.jsonObject = jsonObject;
    }

    public static void sendSocketEvent(SocketEvent event, JSONObject jsonObject) {
        SocketEventBus bus = new SocketEventBus(event, jsonObject);
        EventBus.getDefault().post(bus);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public SocketEvent getEvent() {
        return event;
    }

}
