package com.garnetec.base_library.connect.busmsg;

public enum BleStateEnum {
    BleEvent_Connected,//蓝牙 已连接
    BleEvent_DisConnect,//蓝牙 检测掉线
    BleEvent_BatteryChange,//蓝牙 电量状态修改
    BleEvent_RefreshList,//蓝牙设备列表 刷新列表
    BleEvent_StarScan,//蓝牙开始扫描
    BleEvent_StopScan,//蓝牙停止扫描
    BleEvent_OpenBluetooth,//打开蓝牙
    BleEvent_CloseBluetooth,//关闭蓝牙
    /**
     * Also sent when a 2.0 device's product code is not on the active whitelist.
     */
    BleEvent_ErrorVersion,//和旧版固件产品连接的提示
}
