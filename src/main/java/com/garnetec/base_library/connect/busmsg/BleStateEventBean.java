/*
 * Posts a Bluetooth state event on the default EventBus; the private constructor makes
 * sendEventBus the only way to create one.
 */
package com.garnetec.base_library.connect.busmsg;

import org.greenrobot.eventbus.EventBus;

public class BleStateEventBean {
    private BleStateEnum msgBus;

    private BleStateEventBean() {
    }

    public static void sendEventBus(BleStateEnum msgBus) {
        BleStateEventBean eventBean = new BleStateEventBean();
        eventBean.msgBus = msgBus;
        EventBus.getDefault().post(eventBean);
    }

    public BleStateEnum getMsgBus() {
        return msgBus;
    }
}
