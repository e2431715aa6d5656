/*
 * Wraps a LongDistanceEvent with at most one extra (text, a flag, a code with a reason, or a room)
 * and posts it to the default EventBus. The private constructor leaves the static factories as the
 * only way to build one. Each sendEvent fills only the fields its arguments carry, so the rest
 * keep Java defaults: null, false or 0.
 */
package com.garnetec.base_library.longdistance.event;

import com.garnetec.base_library.longdistance.bean.LongDistanceBean;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus message of the long-distance socket: an event and what goes with it.
 */
public class LongDistanceEventBean {

    /**
     * Fixed at construction; it is the only field that every factory sets.
     */
    private final LongDistanceEvent event;
    private String content;
    private boolean state;
    private int code;
    private LongDistanceBean longDistanceBean;

    private LongDistanceEventBean(LongDistanceEvent event) {
        this.event = event;
    }

    public static void sendEvent(LongDistanceEvent event) {
        EventBus.getDefault().post(new LongDistanceEventBean(event));
    }

    public static void sendEvent(LongDistanceEvent event, String content) {
        LongDistanceEventBean bean = new LongDistanceEventBean(event);
        bean.content = content;
        EventBus.getDefault().post(bean);
    }

    public static void sendEvent(LongDistanceEvent event, boolean state) {
        LongDistanceEventBean bean = new LongDistanceEventBean(event);
        bean.state = state;
        EventBus.getDefault().post(bean);
    }

    /**
     * The reason is stored in content, so getContent returns it for both this overload and the
     * plain-text one.
     */
    public static void sendEvent(LongDistanceEvent event, int code, String reason) {
        LongDistanceEventBean bean = new LongDistanceEventBean(event);
        bean.code = code;
        bean.content = reason;
        EventBus.getDefault().post(bean);
    }

    public static void sendEvent(LongDistanceEvent event, LongDistanceBean longDistanceBean) {
        LongDistanceEventBean bean = new LongDistanceEventBean(event);
        bean.longDistanceBean = longDistanceBean;
        EventBus.getDefault().post(bean);
    }

    public LongDistanceEvent getEvent() {
        return event;
    }

    public String getContent() {
        return content;
    }
}
