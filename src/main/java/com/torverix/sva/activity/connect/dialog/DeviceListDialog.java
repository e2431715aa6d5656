/*
 * Shows the BLE devices held by BleManager, lets the user rescan by pulling to refresh, and
 * connects or switches to a tapped device. A tap opens a loading dialog. It closes when
 * BleStateEventsBus posts Connected, or DisConnect with no pending loadConnectBean. The adapter
 * wraps the same productBeans map that the refresh handler clears and refills.
 */
package com.torverix.sva.activity.connect.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torverix.sva.activity.base.BaseDialog;
import com.torverix.sva.activity.connect.ble.BleManager;
import com.torverix.sva.activity.connect.ble.bean.ProductBean;
import com.torverix.sva.activity.connect.ble.busmsg.BleEventBus;
import com.torverix.sva.activity.connect.ble.busmsg.BleStateEventsBus;
import com.torverix.sva.activity.connect.ble.tools.BleTools;
import com.torverix.sva.databinding.DialogDeviceListBinding;
import com.torverix.sva.tools.SystemTools;
import com.torverix.sva.views.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListDialog extends BaseDialog {
    private DialogDeviceListBinding binding;
    private final BleManager bleManager = BleManager.getInstance();
    private DeviceListAdapter adapter;

    public DeviceListDialog(Context context) {
        super(context);
    }

    /**
     * EventBus delivers these events on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventsBus eventsBus) {
        if (eventsBus.getMsgBus() == BleEventBus.BleEvent_DisConnect) {
            // When a switch is pending (loadConnectBean set), the loading dialog stays up across
            // the old device's disconnect.
            if (bleManager.loadConnectBean == null) {
                disLoadingDialog();
            }
            adapter.notifyDataSetChanged();
        } else if (eventsBus.getMsgBus() == BleEventBus.BleEvent_Connected) {
            disLoadingDialog();
            adapter.notifyDataSetChanged();
        } else if (eventsBus.getMsgBus() == BleEventBus.BleEvent_RefreshList) {
            adapter.notifyDataSetChanged();
            // An empty list brings back the loading view instead of showing a blank list.
            if (bleManager.productBeans.size() == 0) {
                binding.loadView.setVisibility(View.VISIBLE);
            } else {
                binding.loadView.setVisibility(View.INVISIBLE);
            }
        } else if (eventsBus.getMsgBus() == BleEventBus.BleEvent_CloseBluetooth) {
            dismiss();
        }

    }


    private Dialog loadDialog;

    /**
     * The dialog is created lazily and nulled on dismiss, so each load gets a fresh one.
     */
    private void showLoadingDialog() {
        if (loadDialog == null) {
            loadDialog = LoadingDialog.createLoadingDialog(context);
        }
        loadDialog.show();
    }

    private void disLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    @Override
    public boolean isDarkFont() {
        return true;
    }

    @Override
    public View getBindRootView() {
        binding = DialogDeviceListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDialogShow() {
        if (bleManager.productBeans.size() == 0) {
            binding.loadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogDismiss() {
        // Scanning stops on close only when a device is connected. With no device connected, the
        // scan keeps running.
        if (bleManager.isBleConnected() && bleManager.isScanningBLE) {
            bleManager.stopScanBluetooth();
        }
    }

    @Override
    public void onCreateView() {
        if (bleManager.productBeans.size() == 0) {
            binding.loadView.setVisibility(View.VISIBLE);
        } else {
            binding.loadView.setVisibility(View.INVISIBLE);
        }

        adapter = new DeviceListAdapter(bleManager.productBeans);
        // Pull to refresh empties the list but re-adds the current device under its address so it
        // stays visible. It then starts a scan unless one is already running.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            bleManager.productBeans.clear();
            if (bleManager.currProductBean != null) {
                bleManager.productBeans.put(bleManager.currProductBean.getDevice().getAddress(), bleManager.currProductBean);
            }

            adapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh();
            if (!bleManager.isScanningBLE()) {
                // Unless SystemTools.isAndroidS() is true, location being off shows the GPS dialog
                // and returns, so a later pull must start the scan.
                if (!SystemTools.isAndroidS() && !BleTools.isGpsEnable(context)) {
                    bleManager.showGPSDialog(context);
                    return;
                }
                // With Bluetooth off, the system enable request is launched and no scan starts
                // this time.
                if (!BleTools.isBluetoothOn(context)) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    context.startActivity(enableBtIntent);
                    return;
                }
                bleManager.startLDeviceScan();
            }
        });
        binding.deviceList.setAdapter(adapter);
        // Three cases. With nothing selected, the tapped device goes to setCurrProductBean. A
        // connected current device is disconnected and the tapped one is queued as
        // loadConnectBean, unless the tapped one has the same address, which does nothing. A
        // current device without a GATT handle is simply replaced.
        binding.deviceList.setOnItemClickListener((parent, view1, position, id) -> {
            ProductBean productBean = (ProductBean) adapter.getItem(position);
            if (bleManager.currProductBean == null) {
                showLoadingDialog();
                bleManager.setCurrProductBean(productBean);
            } else if (bleManager.currProductBean.mBluetoothGatt != null) {
                if (!bleManager.currProductBean.getDevice().getAddress().contentEquals(productBean.getDevice().getAddress())) {
                    showLoadingDialog();
                    bleManager.setLoadConnectBean(productBean);
                    bleManager.currProductBean.mBluetoothGatt.disconnect();
                }
            } else {
                showLoadingDialog();
                bleManager.setCurrProductBean(productBean);
            }
        });
        binding.closeBtn.setOnClickListener(v -> dismiss());
    }
}
