/*
 * Static checks of whether location and Bluetooth are switched on. Each check returns false when
 * the system service or adapter is unavailable, instead of failing.
 */
package com.torverix.sva.activity.connect.ble.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

public class BleTools {
    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        if (locationManager == null) return false;
        boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider counts, so a phone with only network location enabled passes the check.
        return isGpsEnable || isNetWorkEnable;
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) return false;
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) return false;
        // Reports only whether the adapter is on, not whether any device is connected.
        return bluetoothAdapter.isEnabled();
    }
}
