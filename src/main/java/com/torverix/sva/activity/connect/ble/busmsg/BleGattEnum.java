/*
 * Names the GATT callback a BleGattEvent reports: a connection change or finished service
 * discovery.
 */
package com.torverix.sva.activity.connect.ble.busmsg;

public enum BleGattEnum {
    BleGatt_ConnectionChange,
    BleGatt_ServicesDiscovered
}
