/*
 * Posts a single BleEventBus value on the default EventBus. The private constructor leaves
 * sendEventBus as the only way to build one.
 */
package com.torverix.sva.activity.connect.ble.busmsg;

import org.greenrobot.eventbus.EventBus;

public class BleStateEventsBus {
    private BleEventBus msgBus;

    private BleStateEventsBus() {

    }

    public static void sendEventBus(BleEventBus bleEventBus) {
        BleStateEventsBus event = new BleStateEventsBus();
        event.msgBus = bleEventBus;
        EventBus.getDefault().post(event);
    }

    public BleEventBus getMsgBus() {
        return msgBus;
    }
}
