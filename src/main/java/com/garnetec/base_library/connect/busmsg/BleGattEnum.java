/*
 * Kinds of GATT callback event posted through BleGattEventBean.
 */
package com.garnetec.base_library.connect.busmsg;

public enum BleGattEnum {
    BleGatt_ConnectionChange,//连接状态改变
    BleGatt_ServicesDiscovered,//发现Gatt服务
}
