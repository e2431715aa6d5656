/*
 * Singleton that owns the phone's Bluetooth LE side: it scans for advertising devices, turns
 * recognized advertisements into ProductBean entries, connects one current device over GATT,
 * enables its notifications, polls its battery and sends command frames to it. Platform callbacks
 * (scan results and GATT events) are not handled where they arrive; they are reposted on the
 * default EventBus and consumed by the @Subscribe methods on the main thread, which is why init
 * must register the instance before scanning is useful. Adapter on/off broadcasts tear down or
 * rebuild the adapter, scanner and callback fields. State changes are reported to the UI through
 * BleStateEventsBus events.
 */
package com.torverix.sva.activity.connect.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.activity.connect.ble.bean.ProductBean;
import com.torverix.sva.activity.connect.ble.busmsg.BleEventBus;
import com.torverix.sva.activity.connect.ble.busmsg.BleGattEnum;
import com.torverix.sva.activity.connect.ble.busmsg.BleGattEvent;
import com.torverix.sva.activity.connect.ble.busmsg.BleStateEventsBus;
import com.torverix.sva.activity.connect.ble.tools.BleTools;
import com.torverix.sva.activity.connect.dialog.PhoneStateDialog;
import com.torverix.sva.tools.SystemTools;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleManager {
    /**
     * Two UUID sets, each naming a service plus its write and notify characteristics; service
     * discovery picks the alex set or the first set by a device-name check.
     */
    public static final UUID serviceUUID = UUID.fromString("");
    public static final UUID writeUUID = UUID.fromString("");
    public static final UUID notifyUUID = UUID.fromString("");
    public static final UUID alexService = UUID.fromString("");
    public static final UUID alexWrite = UUID.fromString("");
    public static final UUID alexNotify = UUID.fromString("");

    private Context context;
    /**
     * Eagerly created, and the constructor is private, so every caller shares this one instance
     * and its fields act as app-wide Bluetooth state.
     */
    private static final BleManager instance = new BleManager();
    private BleManager() {
    }

    public static BleManager getInstance() {
        return instance;
    }

    /**
     * Stores the context used later for permission checks, adapter lookup and connectGatt. The
     * isRegistered guard keeps repeated calls from registering twice with EventBus, which would
     * throw. On Android S and later the adapter is built only when both BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT are granted; otherwise the scanner fields stay null and startLDeviceScan
     * retries initialization later.
     */
    public void init(Context context) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(mReceiver, filter);
        if (SystemTools.isAndroidS()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED    // 权限检查
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                if (BleTools.isBluetoothOn(context)) {
                    initBluetoothAdapter();
                }
            }
        } else {
            if (BleTools.isBluetoothOn(context)) {
                initBluetoothAdapter();
            }
        }
    }

    /**
     * Reverses init: stops event and broadcast delivery, closes the current GATT link and cancels
     * battery polling; currProductBean itself is left in place.
     */
    public void destroyInit() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (context != null) {
            context.unregisterReceiver(mReceiver);
        }

        if (currProductBean != null) {
            currProductBean.closeBluetoothGatt();
        }
        batteryHandler.removeCallbacks(batteryRunnable);
    }

    /**
     * Null until initBluetoothAdapter succeeds and reset to null when the adapter turns off;
     * startLDeviceScan tests them to decide between initializing and scanning.
     */
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothLeScanner mBluetoothLeScanner;
    public ScanCallback mScanCallback;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Defaulting to ERROR means an intent without the extra matches neither case and
                // is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    // Adapter off: all scan and connection state is dropped, the GATT link closed
                    // before the bean is released, and the device list emptied. The top activity,
                    // if any, is asked to turn Bluetooth back on, and on Android S only when both
                    // Bluetooth permissions are held. Listeners get DisConnect followed by
                    // CloseBluetooth.
                    case BluetoothAdapter.STATE_OFF:
                        isScanningBLE = false;
                        mBluetoothAdapter = null;
                        mScanCallback = null;
                        mBluetoothLeScanner = null;
                        if (currProductBean != null) {
                            currProductBean.closeBluetoothGatt();
                            currProductBean = null;
                        }
                        productBeans.clear();
                        if (SystemTools.isAndroidS()) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED    // 权限检查
                                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                                Activity topActivity = ActivityUtils.getTopActivity();
                                if (topActivity != null) {
                                    topActivity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                                }
                            }
                        } else {
                            Activity topActivity = ActivityUtils.getTopActivity();
                            if (topActivity != null) {
                                topActivity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                            }
                        }
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_DisConnect);
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_CloseBluetooth);
                        break;
                    // Adapter on: the scanner is rebuilt when permitted, but OpenBluetooth is sent
                    // either way; no scan starts here.
                    case BluetoothAdapter.STATE_ON:
                        if (SystemTools.isAndroidS()) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED    // 权限检查
                                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                                initBluetoothAdapter();
                            }
                        } else {
                            initBluetoothAdapter();
                        }
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_OpenBluetooth);
                        break;
                }
            }
        }
    };

    /**
     * Posts to the main looper, so battery polling runs on the same thread as the event
     * subscribers.
     */
    private final Handler batteryHandler = new Handler(BaseApplication.getInstance().getMainLooper());
    /**
     * While the current device's battery is still 0, a battery request goes out every 300 ms. Once
     * a value is known, or no device is current, it re-arms isRefreshBattery and checks again each
     * minute. Example: after connecting, requests repeat until a reply sets battery to 80; the
     * next run then waits 60000 ms, and the reply that follows may update the value once.
     */
    private final Runnable batteryRunnable = new Runnable() {
        @Override
        public void run() {
            if (currProductBean == null || currProductBean.battery != 0) {
                isRefreshBattery = true;
                batteryHandler.postDelayed(batteryRunnable, 1000 * 60);
            } else {
                requestDeviceBattery();
                batteryHandler.postDelayed(batteryRunnable, 300);
            }
        }
    };

    /**
     * Gate that lets one battery reply through. It is cleared when a reply is consumed and set
     * again by each one-minute poll and on every new connection.
     */
    private boolean isRefreshBattery = true;
    /**
     * Runs on a binder thread. Connection and discovery events are forwarded as BleGattEvent so
     * the subscriber below handles them on the main thread. For connection changes, newState
     * rather than the GATT status is what travels in the event's status slot.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BleGattEvent.sendEventBus(BleGattEnum.BleGatt_ConnectionChange, gatt, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleGattEvent.sendEventBus(BleGattEnum.BleGatt_ServicesDiscovered, gatt, status);
        }

        // Two battery reply shapes are recognized: header 0x55 0x80 with the level at index 5, and
        // header 0x12 0x80 with the level at index 3. Example: 55 80 .. .. .. 5A gives battery 90.
        // A reply is consumed only when a refresh is allowed or the level is still 0. Any other
        // frame, or a battery frame arriving outside that window, is posted raw on EventBus for
        // other subscribers.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic.getUuid() != null) {
                byte[] value = characteristic.getValue();
                // Masking with 0xff compares the bytes as unsigned values, so 0x80 matches instead
                // of becoming -128.
                if ((value[0] & 0xff) == 0x55
                        && (value[1] & 0xff) == 0x80) {
                    if (isRefreshBattery || currProductBean.battery == 0) {
                        isRefreshBattery = false;
                        currProductBean.battery = value[5] & 0xff;
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_BatteryChange);
                        return;
                    }
                } else if ((value[0] & 0xff) == 0x12
                        && (value[1] & 0xff) == 0x80) {
                    if (isRefreshBattery || currProductBean.battery == 0) {
                        isRefreshBattery = false;
                        currProductBean.battery = value[3] & 0xff;
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_BatteryChange);
                        return;
                    }
                }
                EventBus.getDefault().post(value);
            }
        }

    };

    /**
     * Five-second guard started by setCurrProductBean; if no GATT object exists by then, scanning
     * is stopped.
     */
    private final Handler connectHandler = new Handler(Looper.getMainLooper());
    private final Runnable connectRunnable = () -> { // 超时仍未连接则停止扫描
        if (!isBleConnected()) {
            stopScanBluetooth();
        }
    };

    /**
     * True as soon as connectGatt has returned a GATT object for the current bean, which is before
     * the link actually reports STATE_CONNECTED.
     */
    public boolean isBleConnected() {
        if (currProductBean == null) {
            return false;
        }
        return currProductBean.mBluetoothGatt != null;
    }

    /**
     * Keyed by device address, so repeated advertisements from one device map to a single entry.
     */
    public ConcurrentHashMap<String, ProductBean> productBeans = new ConcurrentHashMap<>();

    /**
     * Device to connect to once the current one disconnects; cleared when any connection succeeds.
     */
    public ProductBean loadConnectBean;

    public void setLoadConnectBean(ProductBean loadConnectBean) {
        this.loadConnectBean = loadConnectBean;
    }

    public ProductBean getLoadConnectBean() {
        return loadConnectBean;
    }

    /**
     * Set when a scan starts and cleared by stopScanBluetooth or when the adapter turns off.
     */
    public boolean isScanningBLE;

    public boolean isScanningBLE() {
        return isScanningBLE;
    }

    private void startBatteryRunnable() {
        batteryHandler.post(batteryRunnable);
    }

    /**
     * Picks one of two request frames by comparing the device name; nothing is sent before a GATT
     * object exists.
     */
    private void requestDeviceBattery() {
        if (isBleConnected()) {
            sendDataToBle("".equalsIgnoreCase(currProductBean.getDeviceName()) ? new byte[]{} : new byte[]{});
        }
    }

    /**
     * Silently drops the frame when no device is current.
     */
    public void sendDataToBle(byte[] data) {
        if (currProductBean != null) {
            currProductBean.sendByteDataToBle(data);
        }
    }

    /**
     * Handles each scan result on the main thread. A device is accepted from the first
     * manufacturer-specific data entry when it holds at least 5 bytes beginning with a fixed
     * three-byte prefix. Byte 4 gives the product code and, when there are 12 or more bytes, byte
     * 11 gives the function code. A second branch accepts a device by name alone, without those
     * codes. The first accepted device becomes current, which starts a connection and stops the
     * scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(ScanResult result) {
        if (result == null || result.getDevice() == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        // requireNonNull throws if a result carries no scan record.
        SparseArray<byte[]> manufacturerData = Objects.requireNonNull(result.getScanRecord()).getManufacturerSpecificData();
        // Only the first sighting of each address is processed; later advertisements do not
        // refresh the entry.
        if (!productBeans.containsKey(device.getAddress())) {
            if (manufacturerData != null && manufacturerData.size() > 0) {
                // Only the entry at index 0 is examined, even if several manufacturer IDs are
                // present.
                byte[] bytes = manufacturerData.get(manufacturerData.keyAt(0));
                if (bytes.length >= 5
                        && (bytes[0] & 0xff) == 0x53 && (bytes[1] & 0xff) == 0x56 && (bytes[2] & 0xff) == 0x41) {
                    ProductBean productBean = new ProductBean();
                    productBean.setManufacturer(manufacturerData.keyAt(0));
                    productBean.setDevice(device);
                    productBean.setDeviceName(device.getName());
                    productBean.setProductCode(bytes[4] & 0xff);
                    if (bytes.length >= 12) {
                        productBean.setFunctionCode(bytes[11] & 0xff);
                    }
                    if ("".equalsIgnoreCase(productBean.deviceName)) {
                        productBean.hasHeat = true;
                    }
                    productBeans.put(device.getAddress(), productBean);
                    BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_RefreshList);
                    if (currProductBean == null) {
                        setCurrProductBean(productBean);
                    }
                } else if (device.getName() != null && device.getName().equals("")) {
                    ProductBean productBean = new ProductBean();
                    productBean.setDeviceName(device.getName());
                    productBean.setDevice(device);
                    productBean.setManufacturer(manufacturerData.keyAt(0));
                    productBeans.put(device.getAddress(), productBean);
                    BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_RefreshList);
                    if (currProductBean == null) {
                        setCurrProductBean(productBean);
                    }
                }
            }
        }
    }

    /**
     * Connection and service-discovery events, handled on the main thread in the order the
     * callback posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleGattEvent gattEvent) {
        switch (gattEvent.getMsgCode()) {
            case BleGatt_ConnectionChange:
                connectHandler.removeCallbacks(connectRunnable);
                // getStatus holds the profile state here, as forwarded from
                // onConnectionStateChange.
                if (gattEvent.getStatus() == BluetoothProfile.STATE_CONNECTED) {
                    loadConnectBean = null;
                    // Service discovery must follow the connection; the characteristics used for
                    // sending are only filled in once discovery reports back.
                    gattEvent.getGatt().discoverServices(); // 连接成功后启动服务发现
                    isRefreshBattery = true;
                } else if (gattEvent.getStatus() == BluetoothProfile.STATE_DISCONNECTED) {

                    // Disconnect: the old link is closed first. The code then either connects the
                    // queued loadConnectBean, or clears the list and restarts scanning when
                    // Bluetooth is on. Battery polling stops in both cases and DisConnect is sent.
                    if (currProductBean != null) {
                        currProductBean.closeBluetoothGatt();
                        currProductBean = null;
                    }
                    if (loadConnectBean != null) {
                        setCurrProductBean(loadConnectBean);
                    } else {
                        productBeans.clear();
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_RefreshList);
                        if (BleTools.isBluetoothOn(context)) {
                            startLDeviceScan();
                        }
                    }
                    batteryHandler.removeCallbacks(batteryRunnable);
                    BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_DisConnect);
                }
                break;
            case BleGatt_ServicesDiscovered:
                // The device-name check chooses between the two UUID sets. If the chosen service
                // is absent, no characteristics are set and Connected is never sent.
                if ("".equals(gattEvent.getGatt().getDevice().getName())) {
                    BluetoothGattService gattService = gattEvent.getGatt().getService(alexService);
                    if (gattService != null) {
                        currProductBean.writeCharacteristic = gattService.getCharacteristic(alexWrite);
                        currProductBean.notifyCharacteristic = gattService.getCharacteristic(alexNotify);
                        // Enabling notification locally is not enough for the device to send
                        // updates; writing ENABLE_NOTIFICATION_VALUE to the notify
                        // characteristic's descriptors turns them on at the device end.
                        gattEvent.getGatt().setCharacteristicNotification(currProductBean.notifyCharacteristic, true);
                        // 使能通知功能    现在已经获取某个服务上的特征，对这个特征启用通知功能
                        for (BluetoothGattDescriptor descriptor : currProductBean.notifyCharacteristic.getDescriptors()) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gattEvent.getGatt().writeDescriptor(descriptor);
                        }
                        // Battery polling and the Connected event start only after the write and
                        // notify characteristics are in place, so sends made from then on have a
                        // target.
                        startBatteryRunnable();
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_Connected);
                    }
                } else {
                    BluetoothGattService gattService = gattEvent.getGatt().getService(serviceUUID);
                    if (gattService != null) {
                        currProductBean.writeCharacteristic = gattService.getCharacteristic(writeUUID);
                        currProductBean.notifyCharacteristic = gattService.getCharacteristic(notifyUUID);
                        gattEvent.getGatt().setCharacteristicNotification(currProductBean.notifyCharacteristic, true);

                        for (BluetoothGattDescriptor descriptor : currProductBean.notifyCharacteristic.getDescriptors()) {
                            // 使能通知功能    现在已经获取某个服务上的特征，对这个特征启用通知功能
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gattEvent.getGatt().writeDescriptor(descriptor);
                        }
                        startBatteryRunnable();
                        BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_Connected);
                    }
                }
                break;
        }
    }


    /**
     * Returns early and leaves the fields as they were when the manager or the adapter is
     * unavailable. Each scan result is reposted on EventBus to the subscriber above, and a scan
     * failure stops scanning.
     */
    public void initBluetoothAdapter() {
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) return;
        //初始化手机蓝牙适配器
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                EventBus.getDefault().post(result);
            }

            @Override
            public void onScanFailed(int errorCode) {
                stopScanBluetooth();
            }
        };
    }


    /**
     * Device that connections, sends and battery updates refer to; null when none is chosen.
     */
    public ProductBean currProductBean;

    /**
     * Restarts the five-second timeout, stops any running scan so it does not compete with the
     * connection, then opens a direct (autoConnect false) LE link. The resulting callbacks arrive
     * through mGattCallback.
     */
    public void setCurrProductBean(ProductBean productBean) {
        currProductBean = productBean;
        connectHandler.removeCallbacks(connectRunnable);
        connectHandler.postDelayed(connectRunnable, 1000 * 5);
        if (isScanningBLE) {
            stopScanBluetooth();
        }
        if (currProductBean.getDevice() != null) {
            currProductBean.mBluetoothGatt = currProductBean.getDevice().connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
    }

    /**
     * If any scanner field is null this only initializes and returns without scanning, so the
     * caller has to call again to scan.
     */
    public void startLDeviceScan() {
        if (mBluetoothLeScanner == null || mScanCallback == null || mBluetoothAdapter == null) {
            if (SystemTools.isAndroidS()) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED    // 权限检查
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    if (BleTools.isBluetoothOn(context)) {
                        initBluetoothAdapter();
                    }
                }
            } else {
                if (BleTools.isBluetoothOn(context)) {
                    initBluetoothAdapter();
                }
            }
        } else {
            isScanningBLE = true;
            // 删除所有 mBluetoothGatt 为 null（未连接）的设备
            productBeans.entrySet().removeIf(entry -> {
                ProductBean value = entry.getValue();
                return value.mBluetoothGatt == null;
            });
            BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_RefreshList);
            ScanSettings.Builder builder = new ScanSettings.Builder();
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            ScanSettings settings = builder.build();
            if (mBluetoothAdapter.isOffloadedScanBatchingSupported()) {
                builder.setReportDelay(0L);
            }
            // A null filter list means every advertising device is reported, and recognition
            // happens in the scan-result subscriber.
            mBluetoothLeScanner.startScan(null/*不设置请求过滤条件，表示查找所有设备*/, settings, mScanCallback);
            BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_StarScan);
        }
    }

    /**
     * Does nothing when Bluetooth is off; in that case the adapter-off broadcast has already reset
     * isScanningBLE and the scanner fields.
     */
    public void stopScanBluetooth() {
        if (context != null && BleTools.isBluetoothOn(context)) {
            if (mBluetoothLeScanner != null && mScanCallback != null) {
                isScanningBLE = false;
                mBluetoothLeScanner.stopScan(mScanCallback);
                BleStateEventsBus.sendEventBus(BleEventBus.BleEvent_StopScan);
            }
        }
    }

    /**
     * The popup is hosted by the passed context, but its strings come from the stored context, so
     * init must have run first. Confirming opens the system location settings, and cancelling does
     * nothing.
     */
    public void showGPSDialog(Context context) {
        new XPopup.Builder(context).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)  //点击空白区域取消
                .asConfirm(this.context.getString(R.string.ts), this.context.getString(R.string.wzxx),
                        this.context.getString(R.string.qx), this.context.getString(R.string.qr),
                        () -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)),
                        null, false)
                .show();
    }

    /**
     * Acts when the hint dialog closes. With both location permissions granted and location
     * enabled, it asks for Bluetooth only if Bluetooth is off. With location disabled, it shows
     * the GPS dialog. Without the permissions, it requests both with request code 100, and the
     * activity receives the result.
     */
    public void showHintDialog(AppCompatActivity appCompatActivity) {
        PhoneStateDialog hintPopup = new PhoneStateDialog(appCompatActivity);
        hintPopup.setOnDismissListener(dialog -> {
            if (ContextCompat.checkSelfPermission(appCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(appCompatActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (BleTools.isGpsEnable(appCompatActivity)) {
                    if (!BleTools.isBluetoothOn(appCompatActivity)) {
                        appCompatActivity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    }
                } else {
                    showGPSDialog(appCompatActivity);
                }
            } else {
                ActivityCompat.requestPermissions(appCompatActivity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }
        });
        hintPopup.show();
    }

    /**
     * Builds the six-byte frame 0x55 0x03 0x00 0x00 mode value, with each int cast down to its low
     * 8 bits. Example: mode 2, value 300 gives last bytes 0x02 0x2C. The frame is returned even
     * when no device is current and nothing was sent.
     */
    public byte[] sendModeData(int mode, int value) {
        byte[] data = new byte[]{(byte) 0x55, (byte) 0x03, 0x00, 0x00, (byte) mode, (byte) value};
        sendDataToBle(data);
        return data;
    }

    /**
     * Each builder below sends its frame through sendDataToBle and returns it, so callers can
     * inspect what was sent.
     */
    public byte[] sendStopModeData() {
        byte[] data = new byte[]{};
        sendDataToBle(data);
        return data;
    }

    public byte[] sendScaleData(float weight) {
        byte[] data = new byte[]{};
        sendDataToBle(data);
        return data;
    }

    /**
     * The frame is chosen by the current bean's product mode first, then by manufacturer ID 38,
     * with a default otherwise; without a current device the first frame is used.
     */
    public byte[] sendStopScaleData() {
        byte[] data;
        if (currProductBean == null) {
            data = new byte[]{};
        } else {
            if (currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
                data = new byte[]{};
            } else if (currProductBean.getManufacturer() == 38) {
                data = new byte[]{};
            } else {
                data = new byte[]{};
            }
        }
        sendDataToBle(data);
        return data;
    }

    public byte[] sendHeatData(int heat) {
        byte[] data = new byte[]{};
        sendDataToBle(data);
        return data;
    }

    public byte[] sendStopHeatData() {
        byte[] data = new byte[]{};
        sendDataToBle(data);
        return data;
    }

    /**
     * Frames waiting to be sent one at a time. The runnable sends the head and removes it from the
     * caller's own list, so that list is emptied as it goes.
     */
    private ArrayList<byte[]> sendDataArrayList;
    private final Handler sendDataArrayHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends one frame every 120 ms until the list is empty, then drops the reference. Example:
     * three frames queued at time 0 go out at 240, 360 and 480 ms, and the run at 600 ms nulls the
     * list.
     */
    private final Runnable sendDataArrayRunnable = new Runnable() {
        @Override
        public void run() {
            if (sendDataArrayList != null && !sendDataArrayList.isEmpty()) {
                sendDataToBle(sendDataArrayList.get(0));
                sendDataArrayList.remove(0);
                sendDataArrayHandler.postDelayed(sendDataArrayRunnable, 120);
            } else {
                sendDataArrayList = null;
            }
        }
    };

    /**
     * The first frame goes out 240 ms after this call; the spacing between frames keeps writes
     * from overlapping on the link.
     */
    public void setSendDataArrayList(ArrayList<byte[]> arrayList) {
        sendDataArrayList = arrayList;
        sendDataArrayHandler.postDelayed(sendDataArrayRunnable, 240);
    }

}
