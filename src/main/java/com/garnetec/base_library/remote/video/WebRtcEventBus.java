package com.garnetec.base_library.remote.video;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus message of the video call: 100 = the call was disconnected, 102 = the call failed.
 */
public class WebRtcEventBus {

    public static final int EVENT_DISCONNECTED = 100;
    public static final int EVENT_FAILED = 102;

    private final int event;

    private WebRtcEventBus(int event) {
        this.event = event;
    }

    public static void sendEvent(int event) {
        EventBus.getDefault().post(new WebRtcEventBus(event));
    }

    public int getEvent() {
        return event;
    }
}
