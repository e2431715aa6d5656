/*
 * Shows the devices found by BleManager and lets the user connect to one, keeping the list in step
 * with Bluetooth state events received on the main thread. onCreateView builds the adapter over
 * BleManager's shared device map and wires pull-to-refresh, row clicks and the close button; the
 * event handler then refreshes that adapter and toggles the loading view. A row click first
 * rejects version 2.0 devices whose product code is outside the current mode's whitelist. It then
 * either hands the device to setCurrConnectBean or, when another device is connected, records the
 * target and disconnects the current one.
 */
package com.garnetec.base_library.connect.dialog;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.ConnectDialogDeviceBinding;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListDialog extends BaseDialog {
    private ConnectDialogDeviceBinding binding;
    private final BleManager bleManager = BleManager.getInstance();
    private DeviceListAdapter adapter;

    @Override
    public void onDialogShow() {
        //弹出dialog时 发现设备为空
        if (bleManager.deviceListBeans.isEmpty()) {
            // This only shows the loading view; hiding it is left to onCreateView and the refresh
            // event.
            binding.loadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogDismiss() {
        // Scanning is stopped on dismiss only while a device stays connected; with no connection
        // the scan keeps running.
        if (bleManager.isBleConnected()) {
            if (bleManager.isScanningBLE) {
                bleManager.stopScanBluetooth();
            }
        }
    }

    @Override
    public View getBindRootView() {
        binding = ConnectDialogDeviceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public DeviceListDialog(Context context) {
        super(context);
    }

    /**
     * Runs on the main thread because each branch touches views or the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean eventBean) {
        if (eventBean.getMsgBus() == BleStateEnum.BleEvent_DisConnect) {
            // A null loadConnectBean means no device is waiting to connect after this disconnect,
            // so the spinner can close; otherwise it stays up for the pending connection.
            if (bleManager.loadConnectBean == null) {
                LoadingHubManager.HiddenLoadingHub();
            }
            adapter.notifyDataSetChanged();
        } else if (eventBean.getMsgBus() == BleStateEnum.BleEvent_Connected) {
            LoadingHubManager.HiddenLoadingHub();
            adapter.notifyDataSetChanged();
        } else if (eventBean.getMsgBus() == BleStateEnum.BleEvent_RefreshList) {
            adapter.notifyDataSetChanged();
            if (bleManager.deviceListBeans.isEmpty()) {
                binding.loadView.setVisibility(View.VISIBLE);
            } else {
                binding.loadView.setVisibility(View.INVISIBLE);
            }
        } else if (eventBean.getMsgBus() == BleStateEnum.BleEvent_CloseBluetooth) {
            dismiss();
        }
    }

    @SuppressLint({"MissingPermission", "NotifyDataSetChanged"})
    @Override
    public void onCreateView() {
        if (bleManager.deviceListBeans.isEmpty()) {
            binding.loadView.setVisibility(View.VISIBLE);
        } else {
            binding.loadView.setVisibility(View.INVISIBLE);
        }
        adapter = new DeviceListAdapter(bleManager.deviceListBeans);
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clearing and then re-adding currConnectBean, keyed by its MAC, keeps the connected
            // device listed while the others drop out until a scan finds them again.
            bleManager.deviceListBeans.clear();
            if (bleManager.currConnectBean != null) {
                bleManager.deviceListBeans.put(bleManager.currConnectBean.getDevice().getAddress(), bleManager.currConnectBean);
            }
            adapter.notifyDataSetChanged();
            // The refresh indicator finishes immediately rather than waiting for the scan.
            binding.refreshLayout.finishRefresh();
            if (!bleManager.isScanningBLE()) {
                // When isAndroidS is false, location services must be on; otherwise the GPS prompt
                // is shown and no scan starts.
                if (!SystemTools.isAndroidS()) {
                    if (!BluetoothTools.isGpsEnable(context)) {
                        showGPSDialog(context);
                        return;
                    }
                }
                if (BluetoothTools.isBluetoothOn(context)) {
                    bleManager.startLDeviceScan();
                } else {
                    // With Bluetooth off, the system enable request is opened instead of scanning,
                    // and no scan is started afterward here.
                    Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    context.startActivity(turnOn);
                }
            }
        });
        //listview连接产品
        binding.deviceList.setAdapter(adapter);
        //列表点击连接
        binding.deviceList.setOnItemClickListener((parent, view, position, id) -> {
            DeviceBean deviceBean = (DeviceBean) adapter.getItem(position);
            // Only version 2.0 broadcasts are checked against the active brand mode's whitelist;
            // older versions go straight to connecting. A code outside the list closes the dialog
            // and posts BleEvent_ErrorVersion instead of connecting.
            if (deviceBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                int productCode = deviceBean.getProductCode();
                if (BaseApplication.isSvakomMode) {
                    if (!bleManager.isSvakomWhiteList(productCode)) {
                        dismiss();
                        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_ErrorVersion);
                        return;
                    }
                } else {
                    if (!bleManager.isBeYourLoverWhiteList(productCode)) {
                        dismiss();
                        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_ErrorVersion);
                        return;
                    }
                }
            }
            if (bleManager.isBleConnected()) {
                //MAC地址不一样的时候 需要先断开才能连下一个
                if (!bleManager.currConnectBean.getDevice().getAddress().contentEquals(deviceBean.getDevice().getAddress())) {
                    LoadingHubManager.ShowLoadingHub(context);
                    //先设置待连接的设备
                    bleManager.setLoadConnectBean(deviceBean);
                    //手动断开
                    bleManager.mBluetoothGatt.disconnect();
                }
            } else {
                // Not connected: show the spinner and pass the bean to setCurrConnectBean; the
                // Connected event hides the spinner.
                LoadingHubManager.ShowLoadingHub(context);
                bleManager.setCurrConnectBean(deviceBean);
            }
        });
        binding.closeBtn.setOnClickListener(v -> {
            dismiss();
        });
    }

    //未开启GPS定位弹窗
    public void showGPSDialog(Context context) {
        // Confirm opens the system location settings, cancel just closes the popup, and the popup
        // is destroyed on dismiss.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new CusXPopupCallback())
                .asConfirm(context.getString(R.string.ts), context.getString(R.string.wzxx),
                        context.getString(R.string.qx), context.getString(R.string.qr), () -> {
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }, null, false).show();
    }

    @Override
    public boolean isDarkFont() {
        return true;
    }
}
