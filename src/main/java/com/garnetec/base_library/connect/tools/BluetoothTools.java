/*
 * Static checks to run before Bluetooth work: whether location is on, whether the adapter is
 * enabled, and whether the runtime Bluetooth permissions are granted. Each method returns false
 * for a null context, and the first two also return false when the system service is unavailable.
 * The permission check relies on SystemTools.isAndroidS to choose which rules apply.
 */
package com.garnetec.base_library.connect.tools;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class BluetoothTools {



    /**
     * gps 是否打开
     */
    public static boolean isGpsEnable(Context context){
        if (context == null) return false;
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null){
            return false;
        }
        // Returns true when either the GPS or the network provider is enabled, so a device with
        // only network location on also counts as enabled.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps|| network;
    }

    /**
     * 蓝牙是否打开
     */
    public static boolean isBluetoothOn(Context context){
        if (context == null)return false;
        BluetoothManager bluetoothManager = (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null){
            return false;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // getAdapter gives null on a device with no Bluetooth hardware, which is reported as off.
        if (bluetoothAdapter == null){
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 蓝牙所需的权限是否都已授予
     */
    public static boolean isBluetoothAuth(Context context){
        if (context == null)return false;
        // On API 31 and above, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted. Below
        // that, no permission is checked and true is returned.
        if (SystemTools.isAndroidS()){
            return ContextCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_SCAN)
                    == PackageManager.PERMISSION_GRANTED
            &&ContextCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED;
        }else {
            return true;
        }
    }

}
