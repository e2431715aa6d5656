/*
 * Runs the app's Bluetooth LE work as one shared instance: scanning for advertisements, turning
 * them into DeviceBean entries, connecting over GATT, choosing characteristics, polling battery
 * level and writing command frames. Scan results and GATT callbacks are reposted through EventBus
 * to the two busMessageEventBus subscribers, which run on the main thread and update the shared
 * public fields (currConnectBean, mBluetoothGatt, the characteristics, deviceListBeans). Three
 * main-looper handlers hold the timed work: a 5 s connect timeout, the battery poll, and a queue
 * that writes frames 120 ms apart. init(Application) must run before anything else, because it
 * stores the context, registers for EventBus and adapter broadcasts, and obtains the adapter;
 * destroyInit undoes this. State changes are announced to the UI as BleStateEventBean events, and
 * notification payloads that are not battery or version replies are posted as raw byte[] events.
 */
package com.garnetec.base_library.connect.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.CustomNameBean;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.busmsg.BleGattEnum;
import com.garnetec.base_library.connect.busmsg.BleGattEventBean;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.dialog.PhoneStateDialog;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.connect.uuid.UUIDManager;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps getInstance the only way
     * to reach it, so every caller shares the same scan and connection state.
     */
    private static final BleManager instance = new BleManager();

    private BleManager() {
    }

    public static BleManager getInstance() {
        return instance;
    }

    /**
     * Application context stored by init; it backs the receiver, the permission checks, the
     * Bluetooth-on checks and connectGatt, and stays null until init runs.
     */
    private Application context;
    public DeviceBean currConnectBean;                                                              //当前连接的设备
    /**
     * When this is non-null at a disconnect, the disconnect handler reconnects to it through
     * setCurrConnectBean; a successful connection sets it back to null.
     */
    public DeviceBean loadConnectBean;                                                              //之前连接的设备

    /**
     * Adapter, scanner and scan callback are set together by initBluetoothAdapter and set back to
     * null together when the adapter reports STATE_OFF; startLDeviceScan scans only when all three
     * are present.
     */
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothLeScanner mBluetoothLeScanner;
    public ScanCallback mScanCallback;
    /**
     * Assigned as soon as connectGatt returns, before the link is up, and set to null only by
     * closeBluetoothGatt; isBleConnected and sendDataToBle test only this field, not the real link
     * state.
     */
    public BluetoothGatt mBluetoothGatt;
    /**
     * The three characteristics are chosen in the services-discovered handler; write and notify
     * come from whichever of the two write/notify service sets the device exposes, and read is set
     * only on the V_0_6 service path.
     */
    public BluetoothGattCharacteristic writeCharacteristic;                                         //写数据特质
    public BluetoothGattCharacteristic notifyCharacteristic;                                        //接收数据特质
    public BluetoothGattCharacteristic readCharacteristic;                                          //读数据特质

    /**
     * Keyed by device address. Scan handling skips any address already present, so a device is
     * parsed once until the map is cleared on disconnect, on Bluetooth off, or trimmed by
     * startLDeviceScan.
     */
    public ConcurrentHashMap<String, DeviceBean> deviceListBeans = new ConcurrentHashMap<>();       //蓝牙设备列表
    public boolean isScanningBLE;                                                                   //是否正在扫描蓝牙
    /**
     * Holds the last written frame whose byte 1 is 0xA0; onCharacteristicChanged drops incoming
     * 0xA0 frames with the same byte 2 as this one.
     */
    private byte[] sendCacheBytes;                                                                  //发送缓存到设备的数据
    /**
     * Pending frames for sendDataArrayRunnable, which takes them from the front; null when no
     * queue is running.
     */
    private ArrayList<byte[]> sendDataArrayList;
    /**
     * Gate that lets only one battery reply per poll update the battery. It is set on connect and
     * by each 60 s poll, and cleared by the first battery frame accepted; a battery of 0 bypasses
     * the gate.
     */
    private boolean isRefreshBattery = true;                                                                    //是否刷新电量
    /**
     * Advertised names accepted by the fallback scan path, compared case-insensitively; a device
     * is matched here only if it did not pass the manufacturer-data signature check first.
     */
    public static final String[] bleNameArray = new String[]{                                       //蓝牙名字过滤
        "",      //1.0蓝牙名字
        "",      //0.3蓝牙名字
        "",         //02款按摩器
        "",        //震动棒
        "",       //0.3蓝牙名字
        "",        //货车按摩枪
        "",         //0.3蓝牙名字
        "",        //0.3蓝牙名字
        "",       //0.3蓝牙名字
        "",        //0.3蓝牙名字
        "",        //0.3蓝牙名字
        "",       //0.3蓝牙名字
    };

    //初始化接收蓝牙广播,判断是否打开了蓝牙-注册EventBus
    public void init(Application context) {
        this.context = context;
        // EventBus throws if the same subscriber registers twice, so init can be called again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // The receiver acts only on adapter STATE_ON and STATE_OFF; see mReceiver.
        context.registerReceiver(mReceiver, intentFilter);
        // When SystemTools.isAndroidS() holds, the adapter is set up only if both scan and connect
        // permissions are granted; otherwise only Bluetooth being on is needed. If setup is
        // skipped here, startLDeviceScan or the STATE_ON broadcast performs it later.
        if (SystemTools.isAndroidS()) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) &&
                    PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                if (BluetoothTools.isBluetoothOn(context)) {
                    initBluetoothAdapter();
                }
            }
        } else {
            if (BluetoothTools.isBluetoothOn(context)) {
                initBluetoothAdapter();
            }
        }
    }

    //销毁初始化-反注册EventBus
    public void destroyInit() {
        // Teardown reverses init: stop receiving events and broadcasts first, then release the
        // GATT client and cancel the battery poll so no timer touches a closed connection.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (context != null) {
            context.unregisterReceiver(mReceiver);
        }
        closeBluetoothGatt();
        batteryHandler.removeCallbacks(batteryRunnable);
    }

    //蓝牙是否连接
    public boolean isBleConnected() {
        // Needs both a current bean and a GATT client; because mBluetoothGatt is set when
        // connectGatt is called, this is already true while a connection is still being set up.
        if (currConnectBean == null) {
            return false;
        }
        return mBluetoothGatt != null;
    }

    public void setLoadConnectBean(DeviceBean loadConnectBean) {
        this.loadConnectBean = loadConnectBean;
    }

    public DeviceBean getLoadConnectBean() {
        return loadConnectBean;
    }

    public boolean isScanningBLE() {
        return isScanningBLE;
    }

    //注册定时器-获取电量
    private void startBatteryRunnable() {
        // Starts the battery poll chain at once; batteryRunnable then reposts itself while a
        // current bean exists.
        batteryHandler.post(batteryRunnable);
    }

    //发数据--获取电量
    private void requestDeviceBattery() {
        // The request frame comes from the connected bean, so its format follows that device's
        // protocol version.
        if (isBleConnected()) {
            sendDataToBle(currConnectBean.getReadBatteryBytes());
        }
    }

    //发数据--写数据到蓝牙
    public void sendDataToBle(byte[] writeBytes) {
        // Frames are dropped silently until a GATT client exists and service discovery has chosen
        // a write characteristic.
        if (mBluetoothGatt == null) {
            return;
        }
        if (writeCharacteristic == null) {
            return;
        }
        // Reads byte 1, so every frame passed in must be at least two bytes long.
        if ((writeBytes[1] & 0xFF) == 0xA0) {//缓存0xA0指令，用于过滤设备的回传数据
            sendCacheBytes = writeBytes;
        }
        // Uses the older setValue plus writeCharacteristic pair, with the characteristic's current
        // write type; the result of the write is not checked.
        writeCharacteristic.setValue(writeBytes);
        mBluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    //初始化新的设备名
    private String initCustomDeviceName(BluetoothDevice device) {
        // Returns the custom name whose toy id equals the device address with its colons removed,
        // for example "AA:BB:CC:11:22:33" is compared as "AABBCC112233". The first match wins, and
        // null means no custom name.
        if (BaseApplication.customNameBeans.isEmpty()) {
            return null;
        }
        for (CustomNameBean bean : BaseApplication.customNameBeans) {
            if (bean.getToyId().contentEquals(device.getAddress().replaceAll(":", ""))){
                return bean.getCustomName();
            }
        }
        return null;
    }

    //EventBus---广播发现新设备
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(ScanResult result) {
        // Turns one scan result into a DeviceBean. Devices carrying the manufacturer-data
        // signature are parsed as protocol 1.0 or 2.0; otherwise a name from bleNameArray is
        // required. The first device accepted while nothing is current is connected automatically.
        if (result == null) {
            return;
        }
        if (result.getDevice() == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        SparseArray<byte[]> sparseArray = Objects.requireNonNull(result.getScanRecord()).getManufacturerSpecificData();
        // An address already listed stops here, before any parsing, so repeated advertisements
        // from the same device cost nothing.
        if (deviceListBeans.containsKey(device.getAddress())) {
            return;
        }
        if (sparseArray != null && sparseArray.size() > 0) {
            // Only the first manufacturer-specific entry is examined; its company id key is stored
            // as the manufacturer.
            byte[] hardwareMessages = sparseArray.get(sparseArray.keyAt(0));
            // At least 12 bytes and a fixed three-byte signature at offsets 0 to 2 select the
            // signature path; anything else falls through to the name-list path below.
            if (hardwareMessages.length >= 12 && (hardwareMessages[0] & 0xFF) == 0x53 && (hardwareMessages[1] & 0xFF) == 0x56 && (hardwareMessages[2] & 0xFF) == 0x41) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setManufacturer(sparseArray.keyAt(0));
                // Byte 3 equal to 0x02 with at least 16 bytes selects 2.0; a signature frame with
                // any other byte 3, or one shorter than 16 bytes, is treated as 1.0 and takes its
                // product code from byte 4 and its function code from byte 11.
                if (hardwareMessages[3] == 0x02 && hardwareMessages.length >= 16) {//2.0协议
                    deviceBean.setProductVer(ProductVerEnum.PRODUCT_VER_2_0);
                    // Bytes 13 to 15 are turned into a six-digit hex string and read as one
                    // big-endian number; for example 0x00, 0x01, 0x0A become "00010a", which is
                    // 266.
                    String numberHex1 = String.format("%02x", hardwareMessages[13] & 0xFF);
                    String numberHex2 = String.format("%02x", hardwareMessages[14] & 0xFF);
                    String numberHex3 = String.format("%02x", hardwareMessages[15] & 0xFF);
                    String completeHexString = numberHex1 + numberHex2 + numberHex3;
                    int decimalValue = ConvertUtils.hexString2Int(completeHexString);
                    deviceBean.setProductCode(decimalValue);
                } else {//1.0协议
                    deviceBean.setProductVer(ProductVerEnum.PRODUCT_VER_1_0);
                    deviceBean.setProductCode(hardwareMessages[4] & 0xFF);
                    deviceBean.setFunctionCode(hardwareMessages[11] & 0xFF);
                }
                deviceBean.setDevice(device);
                // Display name priority: a user's custom name for this address, then the
                // advertised name passed through getDeviceNameMap, then getProductName of byte 4
                // when no name is advertised.
                String customName = initCustomDeviceName(device);
                if (customName != null) {
                    deviceBean.setDeviceName(customName);
                } else {
                    if (device.getName() != null && !device.getName().isEmpty()) {
                        deviceBean.setDeviceName(getDeviceNameMap(device.getName()));//更改了设备名字，改回来
                    } else {
                        deviceBean.setDeviceName(getProductName(hardwareMessages[4] & 0xFF));
                    }
                }
                // The product-type setup on the bean depends on which app mode flag in
                // BaseApplication is set.
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
                    deviceBean.initBeYourLoverProductType();
                } else {
                    deviceBean.initSVAKOMProductType();
                }
                // The entry is stored before the refresh event is sent, so the list shown already
                // contains it.
                deviceListBeans.put(device.getAddress(), deviceBean);
                //刷新设备列表
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_RefreshList);
                // Auto-connect happens only when no device is current. Protocol 2.0 devices must
                // pass the whitelist for the current mode, or an ErrorVersion event is sent and
                // the device stays listed but not connected; 1.0 devices connect without a check.
                if (currConnectBean == null) {
                    if (deviceBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                        if (BaseApplication.isSvakomMode) {
                            int productCode = deviceBean.getProductCode();
                            if (isSvakomWhiteList(productCode)) {
                                setCurrConnectBean(deviceBean);
                            } else {
                                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_ErrorVersion);
                            }
                        } else {
                            int productCode = deviceBean.getProductCode();
                            if (isBeYourLoverWhiteList(productCode)) {
                                setCurrConnectBean(deviceBean);
                            } else {
                                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_ErrorVersion);
                            }
                        }
                    } else {
                        setCurrConnectBean(deviceBean);
                    }
                }
                return;
            }
        }
        // Fallback for devices without the signature: a name is required along with at least one
        // manufacturer entry, and the name must appear in bleNameArray.
        if (device.getName() != null && !device.getName().isEmpty() && sparseArray != null && sparseArray.size() > 0) {
            for (String availableBleName : bleNameArray) {
                if (availableBleName.equalsIgnoreCase(device.getName())) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setDeviceName(device.getName());
                    deviceBean.setManufacturer(sparseArray.keyAt(0));
                    deviceBean.setDevice(device);
                    // The first manufacturer id chooses at most one capability flag (electric,
                    // heat or new electric); other ids set none.
                    if (sparseArray.keyAt(0) == 0x0a25) {
                        deviceBean.hasElectric = true;
                    } else if (sparseArray.keyAt(0) == 0x0a26) {
                        deviceBean.hasHeat = true;
                    } else if (sparseArray.keyAt(0) == 0x0a96) {
                        deviceBean.hasNewElectric = true;
                    }
                    // One listed name marks a 1.0 device; every other listed name marks 0.3.
                    if (availableBleName.equalsIgnoreCase("")) {
                        deviceBean.setProductVer(ProductVerEnum.PRODUCT_VER_1_0);
                    } else {
                        deviceBean.setProductVer(ProductVerEnum.PRODUCT_VER_0_3);
                    }
                    if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
                        deviceBean.initBeYourLoverProductType();
                    } else {
                        deviceBean.initSVAKOMProductType();
                    }
                    deviceListBeans.put(device.getAddress(), deviceBean);
                    //刷新设备列表
                    BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_RefreshList);
                    if (currConnectBean == null) {
                        setCurrConnectBean(deviceBean);
                    }
                    return;
                }
            }
        }
    }

    //EventBus---连接设备传递过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleGattEventBean event) {
        // Handles GATT events reposted from mGattCallback on the main thread, so field updates
        // here do not race the UI.
        switch (event.getMsgCode()) {

            case BleGatt_ConnectionChange:
                // Any connection-state callback, connect or disconnect, cancels the 5 s give-up
                // timer armed by setCurrConnectBean.
                connectHandler.removeCallbacks(connectRunnable);
                // For this event getStatus carries the callback's newState, not the GATT status
                // code.
                if (event.getStatus() == BluetoothProfile.STATE_CONNECTED) {
                    loadConnectBean = null;
                    // Services must be discovered before characteristics can be picked; resetting
                    // the battery gate lets the first reply after connecting update the level.
                    event.getGatt().discoverServices();
                    isRefreshBattery = true;
                } else if (event.getStatus() == BluetoothProfile.STATE_DISCONNECTED) {
                    // The client is closed, not just disconnected, so a later connectGatt starts
                    // from a new client.
                    if (currConnectBean != null) {
                        closeBluetoothGatt();
                        currConnectBean = null;
                    }
                    // With a saved bean the code reconnects at once. Otherwise the list is emptied
                    // and, if Bluetooth is still on, a new scan starts, so the UI goes back to
                    // searching.
                    if (loadConnectBean != null) {//自动重连
                        setCurrConnectBean(loadConnectBean);
                    } else {
                        deviceListBeans.clear();
                        //刷新设备列表
                        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_RefreshList);
                        if (BluetoothTools.isBluetoothOn(context)) {
                            startLDeviceScan();
                        }
                    }
                    // Polling stops and DisConnect is sent on every disconnect, including one that
                    // started a reconnect.
                    batteryHandler.removeCallbacks(batteryRunnable);
                    BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_DisConnect);
                }
                break;

            // For this event getStatus carries the GATT status of discovery. The service set is
            // chosen by the device's advertised name, then by which known service the device
            // exposes.
            case BleGatt_ServicesDiscovered:
                if (event.getGatt().getDevice() != null && event.getGatt().getDevice().getName() != null && event.getGatt().getDevice().getName().equals("")) {
                    BluetoothGattService mBluetoothGattService = event.getGatt().getService(UUIDManager.alexService);
                    if (mBluetoothGattService != null) {
                        writeCharacteristic = mBluetoothGattService.getCharacteristic(UUIDManager.alexWrite);
                        notifyCharacteristic = mBluetoothGattService.getCharacteristic(UUIDManager.alexNotify);
                        // Notifications need both the local subscription and a write of
                        // ENABLE_NOTIFICATION_VALUE to the characteristic's descriptors; without
                        // the descriptor write the device sends nothing.
                        event.getGatt().setCharacteristicNotification(notifyCharacteristic, true);
                        for (BluetoothGattDescriptor descriptor : notifyCharacteristic.getDescriptors()) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            event.getGatt().writeDescriptor(descriptor);
                        }
                        // Battery polling starts before Connected is announced, so the first
                        // battery request goes out right away.
                        startBatteryRunnable();
                        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_Connected);
                    }
                } else {
                    BluetoothGattService mBluetoothGattService = event.getGatt().getService(UUIDManager.serviceUUID);
                    if (mBluetoothGattService != null) {
                        writeCharacteristic = mBluetoothGattService.getCharacteristic(UUIDManager.writeUUID);
                        notifyCharacteristic = mBluetoothGattService.getCharacteristic(UUIDManager.notifyUUID);
                        event.getGatt().setCharacteristicNotification(notifyCharacteristic, true);
                        for (BluetoothGattDescriptor descriptor : notifyCharacteristic.getDescriptors()) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            event.getGatt().writeDescriptor(descriptor);
                        }
                        startBatteryRunnable();
                        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_Connected);
                    } else {
                        // Devices with only the V_0_6 service get a characteristic read; the reply
                        // handled in onCharacteristicRead can mark the bean as version 0.6. This
                        // path starts polling but sends no Connected event.
                        mBluetoothGattService = event.getGatt().getService(UUIDManager.V_0_6_service);
                        if (mBluetoothGattService != null) {
                            readCharacteristic = mBluetoothGattService.getCharacteristic(UUIDManager.V_0_6_read);
                            readCharacteristic();
                            startBatteryRunnable();
                        } else {
                            // A device with none of the known services is disconnected, which
                            // leads to the disconnect handling above.
                            event.getGatt().disconnect();
                        }
                    }
                }
                break;
        }
    }

    //初始化蓝牙适配器
    public void initBluetoothAdapter() {
        // Either system lookup can return null, and then the fields stay unset and
        // startLDeviceScan will not scan.
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            return;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Each result is reposted to the ScanResult subscriber, which runs on the main
                // thread and owns the list.
                EventBus.getDefault().post(result);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A failed scan clears the scanning flag and sends StopScan through
                // stopScanBluetooth.
                stopScanBluetooth();
            }
        };
    }

    //设置当前连接的设备
    public void setCurrConnectBean(DeviceBean deviceBean) {
        // The bean must not be null. Its battery is reset to 0 so the poller uses its 300 ms fast
        // path until a level arrives.
        this.currConnectBean = deviceBean;
        currConnectBean.setBattery(0);
        connectHandler.removeCallbacks(connectRunnable);
        // Arms the 5 s give-up timer; removing it first keeps only one pending when connections
        // are attempted back to back.
        connectHandler.postDelayed(connectRunnable, 5000);
        // Scanning is stopped before connecting, and the connection uses autoConnect false with LE
        // transport, a direct attempt that reports back through mGattCallback.
        if (isScanningBLE) {
            stopScanBluetooth();
        }
        if (currConnectBean.getDevice() != null) {
            mBluetoothGatt = currConnectBean.getDevice().connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
    }

    //判断权限并开始扫描
    public void checkPermissionAndStarScanBle(AppCompatActivity activity) {
        // When SystemTools.isAndroidS() holds, missing scan or connect permission triggers a
        // request with code 101, plus a hint popup on Chinese locales, and returns. The caller
        // must call again after the grant, because nothing here resumes the scan.
        if (SystemTools.isAndroidS()) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) ||
                    PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT}, 101);
                if (SystemTools.isZh(activity)) {
                    PermissionHintPopup.ShowPermissionHintPopup(activity,
                            "查找、连接附近设备权限说明",
                            "App基于蓝牙BLE连接您的玩具，通过蓝牙BLE进行控制玩具的工作和互动，请允许App申请查找、连接附近设备权限请求以连接您的玩具。");
                }
                return;
            }
            // On that branch, location services are checked only when SystemTools.isHarmonyOs()
            // holds.
            if (SystemTools.isHarmonyOs() && !BluetoothTools.isGpsEnable(activity)) {
                showHintDialog(activity);
                return;
            }
        } else {
            // Otherwise location services must be on and fine location granted (request code 100)
            // before scanning; each failure returns without scanning.
            if (!BluetoothTools.isGpsEnable(activity)) {
                showHintDialog(activity);
                return;
            }
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                if (SystemTools.isZh(activity)) {
                    PermissionHintPopup.ShowPermissionHintPopup(activity, "\u4f4d\u7f6e\u6743\u9650\u8bf4\u660e",
                            "安卓6-12系统要求,App必须获取位置权限才能搜索到蓝牙设备。我们获取位置权限仅用于搜索蓝牙不会获取位置信息。");
                }
                return;
            }
        }
        // With every check passed, Bluetooth off opens the system enable prompt instead of
        // scanning; scanning needs a later call once it is on.
        if (!BluetoothTools.isBluetoothOn(activity)) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            startLDeviceScan();
        }
    }

    //提示dialog
    public void showHintDialog(AppCompatActivity activity) {
        // When the dialog closes, the next missing item is handled in order: location permission,
        // then location services, then Bluetooth. It never starts the scan itself.
        PhoneStateDialog phoneStateDialog = new PhoneStateDialog(activity);
        phoneStateDialog.setOnDismissListener(dialog -> {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                if (!BluetoothTools.isGpsEnable(activity)) {
                    showGPSDialog(activity);
                } else {
                    if (!BluetoothTools.isBluetoothOn(activity)) {
                        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    }
                }
            }
        });
        phoneStateDialog.show();
    }

    //GPS提示
    public void showGPSDialog(AppCompatActivity activity) {
        // Confirm dialog that stays out of memory after dismissal; confirming opens the system
        // location settings, and cancel has no action.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new CusXPopupCallback())
                .asConfirm(activity.getString(R.string.ts), activity.getString(R.string.wzxx),
                        activity.getString(R.string.qx), activity.getString(R.string.qr),
                        () -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)), null, false)
                .show();
    }

    //蓝牙扫描
    public void startLDeviceScan() {
        // Without the scanner objects no scan starts; the else branch only tries to create them,
        // so the caller must call again to scan.
        if (mBluetoothLeScanner != null && mScanCallback != null && mBluetoothAdapter != null) {
            isScanningBLE = true;
            if (isBleConnected()) {//清空当前连接以外的设备
                // While connected, every entry except the current bean is removed (compared by
                // reference), so the list keeps only the active device.
                deviceListBeans.entrySet().removeIf(next -> next.getValue() != currConnectBean);
            }
            //刷新设备列表
            BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_RefreshList);
            android.bluetooth.le.ScanSettings.Builder builder = new android.bluetooth.le.ScanSettings.Builder();
            // Low-latency mode, aggressive matching and all-matches callbacks report
            // advertisements as fast as possible; a report delay of 0 asks for each result right
            // away instead of in batches.
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            if (mBluetoothAdapter.isOffloadedScanBatchingSupported()) {
                builder.setReportDelay(0L);
            }
            android.bluetooth.le.ScanSettings scanSettings = builder.build();
            // Null filters mean every nearby advertisement is delivered; all filtering happens in
            // the ScanResult subscriber.
            mBluetoothLeScanner.startScan(null, scanSettings, mScanCallback);
            BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_StarScan);
        } else {
            if (SystemTools.isAndroidS()) {
                if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) &&
                        PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                    if (BluetoothTools.isBluetoothOn(context)) {
                        initBluetoothAdapter();
                    }
                }
            } else {
                if (BluetoothTools.isBluetoothOn(context)) {
                    initBluetoothAdapter();
                }
            }
        }
    }

    //停止扫描
    public void stopScanBluetooth() {
        // Does nothing while Bluetooth is off; in that case the STATE_OFF broadcast has already
        // cleared the scanning flag and the scanner.
        if (BluetoothTools.isBluetoothOn(context)) {
            if (this.mBluetoothLeScanner != null && this.mScanCallback != null) {
                isScanningBLE = false;
                this.mBluetoothLeScanner.stopScan(this.mScanCallback);
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_StopScan);
            }
        }
    }

    //蓝牙设备连接状态改变监听
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // GATT callbacks arrive on a binder thread; connection and discovery events are only
        // reposted, so the main-thread subscriber does the work.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BleGattEventBean.sendEventBus(BleGattEnum.BleGatt_ConnectionChange, gatt, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleGattEventBean.sendEventBus(BleGattEnum.BleGatt_ServicesDiscovered, gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Read replies longer than 6 bytes whose first six bytes match a fixed signature mark
            // the current bean as version 0.6; other replies are ignored.
            if (characteristic.getUuid() == null) {
                return;
            }
            byte[] data = characteristic.getValue();
            if (data.length <= 6) {
                return;
            }
            if ((data[0] & 0xFF) == 0x41 && (data[1] & 0xFF) == 0x6F && (data[2] & 0xFF) == 0x67 && (data[3] & 0xFF) == 0x75 && (data[4] & 0xFF) == 0x20 && (data[5] & 0xFF) == 0x54) {
                currConnectBean.setProductVer(ProductVerEnum.PRODUCT_VER_0_6);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notification routing, in order: drop frames under 4 bytes, drop echoes of the cached
            // 0xA0 command, take battery and firmware frames, and post everything else as a raw
            // byte[] event.
            if (characteristic.getUuid() == null) {
                return;
            }
            byte[] data = characteristic.getValue();
            if (data.length < 4) {
                return;
            }
            // A 0xA0 frame whose byte 2 matches the last 0xA0 command sent is treated as the
            // device echoing that command and is not passed on.
            if (((data[1] & 0xFF) == 0xA0) && sendCacheBytes != null && (data[2] == sendCacheBytes[2])) {
                return;
            }
            // Header 0x55 0x80, at least 6 bytes: battery is byte 5 and the firmware version
            // combines byte 3 with byte 4 shifted left by 8, for example 0x05 and 0x01 give
            // 0x0105, which is 261.
            if ((data[0] & 0xFF) == 0x55 && (data[1] & 0xFF) == 0x80 && data.length >= 6
                    && currConnectBean != null && (isRefreshBattery || currConnectBean.getBattery() == 0)) {
                isRefreshBattery = false;
                int battery = data[5] & 0xFF;
                currConnectBean.setBattery(battery);
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_BatteryChange);
                currConnectBean.setFirmwareVersion((data[3]) | (data[4] << 8));//固件版本号
                return;
            }
            // Seven-byte 0x55 frames: type 0x02 carries the battery in byte 2 and is followed 120
            // ms later by a query frame; type 0x01 carries the firmware version in bytes 2 and 3.
            // A battery frame the gate rejects is not consumed and falls through to the raw post.
            if (data.length == 7) {
                if ((data[0] & 0xFF) == 0x55 && currConnectBean != null) {
                    if ((data[1] & 0xFF) == 0x02) {//电量
                        if (isRefreshBattery || currConnectBean.getBattery() == 0) {
                            isRefreshBattery = false;
                            int battery = data[2] & 0xFF;
                            currConnectBean.setBattery(battery);
                            BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_BatteryChange);
                            //读取电量后延时发送查询指令
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> sendDataToBle(new byte[]{0x55, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00}), 120);
                            return;
                        }
                    } else if ((data[1] & 0xFF) == 0x01) {//固件版本号
                        currConnectBean.setFirmwareVersion((data[2]) | (data[3] << 8));
                        return;
                    }
                }
            } else if ((data[0] & 0xFF) == 0x12 && (data[1] & 0xFF) == 0x80
                    && currConnectBean != null && (isRefreshBattery || currConnectBean.getBattery() == 0)) {
                isRefreshBattery = false;
                int battery = data[3] & 0xFF;
                currConnectBean.setBattery(battery);
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_BatteryChange);
                return;
            }
            // Posted from the binder thread on the default EventBus for whichever byte[]
            // subscribers exist.
            EventBus.getDefault().post(data);
        }
    };

    //主页的连接状态检测
    private final Handler connectHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs only if no connection-state callback arrives within 5 s of setCurrConnectBean. It drops
     * the attempt, stops scanning and hides the loading indicator, so the next scan result can
     * auto-connect again.
     */
    private final Runnable connectRunnable = () -> {
        //5秒内没有连接回调：放弃这次连接
        closeBluetoothGatt();
        currConnectBean = null;
        stopScanBluetooth();
        LoadingHubManager.HiddenLoadingHub();
    };

    //电量获取定时器
    private final Handler batteryHandler = new Handler(Looper.getMainLooper());
    private final Runnable batteryRunnable = new Runnable() {
        @Override
        public void run() {
            // While the battery is still 0 it asks every 300 ms; once a level is known it reopens
            // the gate and asks every 60 s. The chain ends when no device is current, because
            // nothing is reposted then.
            if (currConnectBean != null) {
                if (currConnectBean.getBattery() == 0) {//未获取到电量前优先获取
                    requestDeviceBattery();
                    batteryHandler.postDelayed(batteryRunnable, 300);
                } else {
                    isRefreshBattery = true;
                    //读取电量
                    requestDeviceBattery();
                    batteryHandler.postDelayed(batteryRunnable, 60000);
                }
            }
        }
    };

    public void closeBluetoothGatt() {
        // Closing releases the GATT client, and setting the field to null makes isBleConnected
        // false and sendDataToBle a no-op.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    //读取特质
    public void readCharacteristic() {
        // The reply arrives in mGattCallback.onCharacteristicRead.
        if (readCharacteristic != null && mBluetoothGatt != null) {
            mBluetoothGatt.readCharacteristic(readCharacteristic);
        }
    }

    public int getBattery() {
        // Returns 0 when no device is current, the same value as a level not yet read.
        if (currConnectBean != null) {
            return currConnectBean.getBattery();
        }
        return 0;
    }

    //蓝牙-广播/APP----名字对应
    public static String getDeviceNameMap(String name) {
        // Maps an advertised name to the app's display name; a name not in the map is returned
        // unchanged. The map is rebuilt on every call.
        Map<String, String> nameMap = new HashMap<>();
        nameMap.put("", "Ella");
        nameMap.put("", "Winni 2");
        nameMap.put("", "");
        return nameMap.getOrDefault(name, name);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only adapter state changes are acted on; other actions fall through.
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                // Bluetooth off leaves every scanner and GATT object unusable, so all of them are
                // dropped along with the device list, and the top activity, if any, is asked to
                // turn Bluetooth back on. DisConnect is sent before CloseBluetooth.
                if (state == BluetoothAdapter.STATE_OFF) {// 如果是关闭蓝牙
                    //逻辑处理
                    isScanningBLE = false;
                    mBluetoothAdapter = null;
                    mScanCallback = null;
                    mBluetoothLeScanner = null;
                    closeBluetoothGatt();
                    currConnectBean = null;
                    deviceListBeans.clear();
                    if (SystemTools.isAndroidS()) {
                        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) &&
                                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                            Activity activity = ActivityUtils.getTopActivity();
                            if (activity != null) {
                                activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                            }
                        }
                    } else {
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity != null) {
                            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        }
                    }
                    BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_DisConnect);
                    BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_CloseBluetooth);
                } else if (state == BluetoothAdapter.STATE_ON) {// 如果是打开了蓝牙
                    //逻辑处理
                    if (SystemTools.isAndroidS()) {
                        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) &&
                                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                            initBluetoothAdapter();
                        }
                    } else {
                        initBluetoothAdapter();
                    }
                    BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_OpenBluetooth);
                }
            }
        }
    };

    //发射模式
    private ProductVerEnum remoteProductVerEnum = ProductVerEnum.PRODUCT_VER_1_0;
    /**
     * Selects the frame length used in remote mode, where frames follow this value instead of a
     * connected bean: 2.0 gets the seven-byte form.
     */
    public void setRemoteProductVerEnum(ProductVerEnum remoteProductVerEnum) {
        this.remoteProductVerEnum = remoteProductVerEnum;
    }

    /**
     * Builds the mode command with index and level cast to one byte each, so 300 is sent as 44. In
     * remote mode or with a bean connected the frame is sent; with no bean outside remote mode it
     * is only returned.
     */
    public byte[] sendModeData(int index, int level) {
        byte[] bytes;
        if (BaseApplication.isRemoteMode) {
            if (remoteProductVerEnum != null && remoteProductVerEnum == ProductVerEnum.PRODUCT_VER_2_0) {
                bytes = new byte[]{
                        (byte) 0x55,//指令类型
                        (byte) 0x03,//指令类型
                        (byte) 0x00,//占位符
                        (byte) 0x00,//占位符
                        (byte) index,//模式索引-低位
                        (byte) level,//模式强度-低位
                        (byte) 0x00//占位符
                };//0x03--模式设置
            } else {
                bytes = new byte[]{
                        (byte) 0x55,//指令类型
                        (byte) 0x03,//指令类型
                        (byte) 0x00,//占位符
                        (byte) 0x00,//占位符
                        (byte) index,//模式索引-低位
                        (byte) level//模式强度-低位
                };//0x03--模式设置
            }
            sendDataToBle(bytes);
        } else if (currConnectBean == null) {
            bytes = new byte[]{
                    (byte) 0x55,//指令类型
                    (byte) 0x03,//指令类型
                    (byte) 0x00,//占位符
                    (byte) 0x00,//占位符
                    (byte) index,//模式索引-低位
                    (byte) level//模式强度-低位
            };//0x03--模式设置
        } else {
            bytes = currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0 ? new byte[]{
                    (byte) 0x55,//指令类型
                    (byte) 0x03,//指令类型
                    (byte) 0x00,//占位符
                    (byte) 0x00,//占位符
                    (byte) index,//模式索引-低位
                    (byte) level,//模式强度-低位
                    (byte) 0x00//占位符
            } : new byte[]{
                    (byte) 0x55,//指令类型
                    (byte) 0x03,//指令类型
                    (byte) 0x00,//占位符
                    (byte) 0x00,//占位符
                    (byte) index,//模式索引-低位
                    (byte) level//模式强度-低位
            };//0x03--模式设置
            sendDataToBle(bytes);
        }
        return bytes;
    }

    /**
     * Same choice of frame as sendStopModeData, but never sends; a connected bean supplies its own
     * stop bytes.
     */
    public byte[] getStopModeData() {
        byte[] bytes;
        if (BaseApplication.isRemoteMode) {
            if (remoteProductVerEnum != null && remoteProductVerEnum == ProductVerEnum.PRODUCT_VER_2_0) {
                bytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
            } else {
                bytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
            }
        } else if (currConnectBean == null) {
            bytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
        } else {
            bytes = currConnectBean.getStopModeBytes();
        }
        return bytes;
    }

    /**
     * Sends the stop frame except when no bean is current outside remote mode, where it is only
     * returned.
     */
    public byte[] sendStopModeData() {
        byte[] bytes;
        if (BaseApplication.isRemoteMode) {
            if (remoteProductVerEnum != null && remoteProductVerEnum == ProductVerEnum.PRODUCT_VER_2_0) {
                bytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
            } else {
                bytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
            }
            sendDataToBle(bytes);
        } else if (currConnectBean == null) {
            bytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
        } else {
            bytes = currConnectBean.getStopModeBytes();
            sendDataToBle(bytes);
        }
        return bytes;
    }


    /**
     * Scales a 0 to 1 value to the device's range: 2.0 and 1.0 use 255, 0.6 uses 20, others use
     * 10, so 0.5 gives 128, 10 or 5. With no bean an empty array is returned and nothing is built.
     */
    public byte[] getScaleData(float scale) {
        byte[] bytes;
        if (currConnectBean == null) {
            bytes = new byte[]{};
        } else {
            int temp;
            if (currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                temp = Math.round(scale * 0xFF);
            } else if (currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_1_0) {
                temp = Math.round(scale * 0xFF);
            } else if (currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_0_6) {
                temp = Math.round(scale * 20f);
            } else {
                temp = Math.round(scale * 10);
            }
            bytes = currConnectBean.getStarScaleBytes(temp);
        }
        return bytes;
    }

    /**
     * Same scaling as getScaleData, then the bean's frame is sent; with no bean the empty result
     * is not sent.
     */
    public byte[] sendScaleData(float scale) {
        byte[] bytes;
        if (currConnectBean == null) {
            bytes = new byte[]{};
        } else {
            int temp;
            if (currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                temp = Math.round(scale * 0xFF);
            } else if (currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_1_0) {
                temp = Math.round(scale * 0xFF);
            } else if (currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_0_6) {
                temp = Math.round(scale * 20f);
            } else {
                temp = Math.round(scale * 10);
            }
            bytes = currConnectBean.getStarScaleBytes(temp);
            sendDataToBle(bytes);
        }
        return bytes;
    }

    /**
     * In remote mode the stop frame is sent now, and remoteRunnable repeats it 240 ms later and
     * syncs it to the room; each call queues another delayed run.
     */
    public byte[] sendStopScaleData() {
        byte[] bytes;
        if (BaseApplication.isRemoteMode) {
            bytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
            remoteHandler.postDelayed(remoteRunnable, 240);
            sendDataToBle(bytes);
        } else if (currConnectBean == null) {
            bytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
        } else {
            bytes = currConnectBean.getStopScaleBytes();
            sendDataToBle(bytes);
        }
        return bytes;
    }

    /**
     * Light on and off differ only in byte 2; these frames have 0xA0 in byte 1, so sendDataToBle
     * caches them for the echo filter.
     */
    public byte[] sendLightData(boolean isOpen) {
        byte[] bytes;
        if (BaseApplication.isRemoteMode) {
            if (remoteProductVerEnum != null && remoteProductVerEnum == ProductVerEnum.PRODUCT_VER_2_0) {
                if (isOpen) {
                    bytes = new byte[]{0x55, (byte) 0xA0, 0x01, 0x00, 0x00, 0x00, 0x00};
                } else {
                    bytes = new byte[]{0x55, (byte) 0xA0, 0x02, 0x00, 0x00, 0x00, 0x00};
                }
            } else {
                if (isOpen) {
                    bytes = new byte[]{0x55, (byte) 0xA0, 0x01, 0x00, 0x00, 0x00};
                } else {
                    bytes = new byte[]{0x55, (byte) 0xA0, 0x02, 0x00, 0x00, 0x00};
                }
            }
            sendDataToBle(bytes);
        } else if (currConnectBean == null) {
            if (isOpen) {
                bytes = new byte[]{0x55, (byte) 0xA0, 0x01, 0x00, 0x00, 0x00};
            } else {
                bytes = new byte[]{0x55, (byte) 0xA0, 0x02, 0x00, 0x00, 0x00};
            }
        } else {
            if (isOpen) {
                bytes = currConnectBean.getOpenLightBytes();
            } else {
                bytes = currConnectBean.getCloseLightBytes();
            }
            sendDataToBle(bytes);
        }
        return bytes;
    }

    /**
     * Heat frames are always seven bytes, whatever the device version, with the mode cast to one
     * byte in position 3.
     */
    public byte[] sendHeatData(int sumHeatMode) {
        byte[] bytes;
        bytes = new byte[]{0x55, 0x05, 0x01, (byte) sumHeatMode, 0x00, 0x00, 0x00};
        sendDataToBle(bytes);
        return bytes;
    }

    public byte[] sendStopHeatData() {
        byte[] bytes;
        bytes = new byte[]{0x55, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        sendDataToBle(bytes);
        return bytes;
    }

    /**
     * Electric frames are six bytes, with the mode cast to one byte in position 4; nothing is
     * returned.
     */
    public void sendElectricData(int sumElectricMode) {
        byte[] bytes;
        if (sumElectricMode == 0) {
            bytes = new byte[]{0x55, 0x06, 0x00, 0x00, 0x00, 0x00};
        } else {
            bytes = new byte[]{0x55, 0x06, 0x00, 0x00, (byte) sumElectricMode, 0x00};
        }
        sendDataToBle(bytes);
    }

    /**
     * Copies the bean's stop list into the queue and starts sending at once; any frames still
     * queued from an earlier call are replaced.
     */
    public void sendStopAllBytes() {
        if (isBleConnected()) {
            ArrayList<byte[]> temp = currConnectBean.getStopAllByteList();
            sendDataArrayList = new ArrayList<>();
            sendDataArrayList.addAll(temp);
            sendDataArrayHandler.post(sendDataArrayRunnable);
        }
    }

    /**
     * Same as sendStopAllBytes, but the first frame goes out after 240 ms.
     */
    public void sendStopAllBytesPostDelayed() {//延迟发送停止指令
        if (isBleConnected()) {
            ArrayList<byte[]> temp = currConnectBean.getStopAllByteList();
            sendDataArrayList = new ArrayList<>();
            sendDataArrayList.addAll(temp);
            sendDataArrayHandler.postDelayed(sendDataArrayRunnable, 240);
        }
    }

    /**
     * The caller's list is copied, so changing it afterwards does not affect the frames being
     * sent.
     */
    public void sendAllBytesList(ArrayList<byte[]> allBytesList) {
        if (isBleConnected()) {
            sendDataArrayList = new ArrayList<>();
            sendDataArrayList.addAll(allBytesList);
            sendDataArrayHandler.post(sendDataArrayRunnable);
        }
    }

    private final Handler sendDataArrayHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends the head of the queue and reposts itself every 120 ms; three frames go out at 0, 120
     * and 240 ms, and the run at 360 ms finds the queue empty and sets it to null.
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

    //发射模式
    private final Handler remoteHandler = new Handler(Looper.getMainLooper());
    /**
     * Repeats the stop frame if a device is still connected, and in remote mode sends its text
     * form to the room through RemoteManager.
     */
    private final Runnable remoteRunnable = () -> {
        byte[] bytes;
        bytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
        if (isBleConnected()) {
            sendDataToBle(bytes);
        }
        //这里去同步给APP
        if (BaseApplication.isRemoteMode) {
            String bytesStr = ByteToString.getRemoteStr(bytes);
            RemoteManager.getInstance().sendDataToRoom(bytesStr, true);
        }
    };

    /**
     * Display name for the one-byte product code in the advertisement; any code not listed gets
     * the default name.
     */
    public static String getProductName(int code) {
        switch (code) {
            case 0x01:
                return "";
            case 0x02:
                return "Phoenix NEO";
            case 0x03:
                return "";
            case 0x04:
                return "";
            case 0x05:
                return "";
            case 0x06:
                return "";
            case 0x07:
                return "";
            case 0x08:
                return "Eden";
            case 0x09:
                return "Edeny";
            case 0x0A:
                return "Viviana";
            case 0x0B:
                return "";
            case 0x0C:
                return "";
            case 0xF5:
                return "";
            case 0xF6:
                return "";
            case 0xF7:
                return "Hannes Neo";
            case 0xF8:
                return "";
            case 0xFA:
                return "";
            case 0xFB:
                return "";
            case 0xFC:
                return "";
            case 0xFD:
                return "";
            case 0xFE:
                return "";
            default:
                return "SVAKOM";
        }
    }

    //白名单
    public boolean isBeYourLoverWhiteList(int code) {
        // Accepts exactly two product codes for 2.0 devices when the first mode's flag is off.
        return code == 0x1A || code == 0x0F;
    }

    //白名单
    public boolean isSvakomWhiteList(int code) {
        // Product codes accepted for 2.0 devices when BaseApplication's matching mode flag is set;
        // a code not listed makes the scan handler send ErrorVersion instead of connecting.
        return code == 0x01 || code == 0x02 || code == 0x03 || code == 0x05 || code == 0x09 || code == 0x10 || code == 0x12 || code == 0x0A || code == 0x07 || code == 0x0B || code == 0x08 || code == 0x11
                || code == 0x1A
                || code == 0x0E
                || code == 0x15
                || code == 0x16
                || code == 0x18
                || code == 0x19
                || code == 0x1D
                || code == 0x1C
                || code == 0x13
                || code == 0x1B;
    }
}
