/*
 * Carries a GATT callback kind, its BluetoothGatt and status code to EventBus subscribers. Because
 * the constructor is private, instances come only from sendEventBus, which fills all three fields
 * and posts on the default bus, so receivers read them through the getters.
 */
package com.garnetec.base_library.connect.busmsg;

import android.bluetooth.BluetoothGatt;

import org.greenrobot.eventbus.EventBus;

public class BleGattEventBean {
    private BleGattEnum msgCode;
    private BluetoothGatt gatt;
    private int status;

    private BleGattEventBean() {
    }

    public static void sendEventBus(BleGattEnum msgCode, BluetoothGatt gatt, int status) {
        BleGattEventBean eventBean = new BleGattEventBean();
        eventBean.msgCode = msgCode;
        eventBean.gatt = gatt;
        eventBean.status = status;
        EventBus.getDefault().post(eventBean);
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
