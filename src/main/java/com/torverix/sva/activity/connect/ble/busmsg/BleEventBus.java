/*
 * Bluetooth state signals carried by BleStateEventsBus. DeviceListDialog handles four of them.
 */
package com.torverix.sva.activity.connect.ble.busmsg;

public enum BleEventBus {
    BleEvent_Connected,
    BleEvent_DisConnect,
    BleEvent_BatteryChange,
    BleEvent_RefreshList,
    BleEvent_StarScan,
    BleEvent_StopScan,
    BleEvent_OpenBluetooth,
    BleEvent_CloseBluetooth,
}
