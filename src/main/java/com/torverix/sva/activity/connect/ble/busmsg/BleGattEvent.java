/*
 * Carries a GATT callback kind, its BluetoothGatt and a status code over the default EventBus. The
 * private constructor leaves sendEventBus as the only way to build one. With no setters,
 * subscribers read the values exactly as posted.
 */
package com.torverix.sva.activity.connect.ble.busmsg;

import android.bluetooth.BluetoothGatt;

import org.greenrobot.eventbus.EventBus;

public class BleGattEvent {
    private BleGattEnum msgCode;
    private BluetoothGatt gatt;
    private int status;

    private BleGattEvent() {

    }

    public static void sendEventBus(BleGattEnum msgBus, BluetoothGatt gatt, int status) {
        BleGattEvent event = new BleGattEvent();
        event.msgCode = msgBus;
        event.gatt = gatt;
        event.status = status;
        EventBus.getDefault().post(event);
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BleGattEnum getMsgCode() {
        return msgCode;
    }

    public int getStatus() {
        return status;
    }
}
