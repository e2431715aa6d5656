/*
 * Lists the Bluetooth devices held in the shared bleManager.deviceListBeans map, with the
 * connected device first, and shows footer icons for the Bluetooth switch, Bluetooth permissions
 * and location permission. An empty-state header is attached only while the map is empty.
 * onCreateView wires the adapter, header, footer and pull-to-refresh. onResume updates the footer
 * and tries to start a scan, and onStop stops it. EventBus messages delivered on the main thread
 * rebuild the adapter's snapshot, toggle the header and swap the Bluetooth icon. Pull-to-refresh
 * trims the map to the connected device and scans again.
 */
package com.garnetec.base_library.diagnosis;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.DiagnosisActivityInfoBinding;
import com.garnetec.base_library.databinding.DiagnosisListFooterBinding;
import com.garnetec.base_library.databinding.DiagnosisListHeaderBinding;
import com.garnetec.base_library.databinding.DiagnosisListItemBinding;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 故障诊断页面
 */
public class DiagnosisActivity extends BaseActivity {

    /**
     * Inflated in getBindRootView and read by every other method here, so getBindRootView has to
     * run before any of them.
     */
    private DiagnosisActivityInfoBinding binding;
    /**
     * Reads the shared map through its own list snapshot, so map changes appear only after its
     * notifyDataSetChanged runs.
     */
    private DiagnosisListAdapter adapter;
    /**
     * Empty-state header. The header-count checks below treat a count of 1 as this view, so it
     * must stay the list's only header.
     */
    private DiagnosisListHeaderBinding headerBinding;
    private DiagnosisListFooterBinding footerBinding;

    @Override
    public View getBindRootView() {
        binding = DiagnosisActivityInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        // The adapter keeps the live map (not a copy) and rebuilds its row list from it on every
        // notifyDataSetChanged.
        adapter = new DiagnosisListAdapter(bleManager.deviceListBeans);
        binding.deviceList.setAdapter(adapter);

        // The footer is added once and never removed; its icons change in onResume and on
        // Bluetooth open/close events.
        footerBinding = DiagnosisListFooterBinding.inflate(getLayoutInflater());
        headerBinding = DiagnosisListHeaderBinding.inflate(getLayoutInflater());

        binding.deviceList.addFooterView(footerBinding.getRoot());
        // This only covers the state at creation; later emptiness changes are handled by the
        // refresh listener and busMessageEventBus.
        if (bleManager.deviceListBeans.isEmpty()) {
            binding.deviceList.addHeaderView(headerBinding.getRoot());
        }

        binding.feedBtn.setOnClickListener(v -> {
            startActivity(new Intent(DiagnosisActivity.this, DiagnosisSubmitActivity.class));
        });

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {

            // Drops every scanned entry and keeps only the connected device, keyed by its address,
            // so the list holds at most one row until new scan results arrive.
            bleManager.deviceListBeans.clear();
            if (bleManager.currConnectBean != null) {
                bleManager.deviceListBeans.put(bleManager.currConnectBean.getDevice().getAddress(),bleManager.currConnectBean);
            }

            if (bleManager.deviceListBeans.isEmpty()) {
                // The count check keeps the header from being added twice when the list was
                // already empty.
                if (binding.deviceList.getHeaderViewsCount() == 0) {
                    binding.deviceList.addHeaderView(headerBinding.getRoot());
                }
            } else {
                if (binding.deviceList.getHeaderViewsCount() == 1) {
                    binding.deviceList.removeHeaderView(headerBinding.getRoot());
                }
            }
            // The snapshot is rebuilt before the refresh animation ends; the scan that follows
            // repopulates the map.
            adapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh();

            // If a scan is already running, starScanBle starts nothing new, so refresh relies on
            // that running scan to refill the map.
            starScanBle();

        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Icons here are only ever switched to their open state. The Bluetooth switch goes back to
        // closed only through the BleEvent_CloseBluetooth message.
        if (BluetoothTools.isBluetoothOn(this)) {
            footerBinding.bleSwitch.setImageResource(R.drawable.diagnosis_switch_open);
        }

        // When SystemTools.isAndroidS() is true, the permission icon needs both BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT granted; otherwise it is shown open without any check.
        if (SystemTools.isAndroidS()) {
            //检测权限
            if (ContextCompat.checkSelfPermission(DiagnosisActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(DiagnosisActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                footerBinding.permissionOpen.setImageResource(R.drawable.diagnosis_open);
            }
        } else {
            footerBinding.permissionOpen.setImageResource(R.drawable.diagnosis_open);
        }

        // The location icon is checked on every path, independent of the branch above.
        if (ContextCompat.checkSelfPermission(DiagnosisActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            footerBinding.localOpen.setImageResource(R.drawable.diagnosis_open);
        }

        // A scan is attempted on each resume and paired with the stop in onStop.
        starScanBle();
    }

    /**
     * Starts a scan only when every gate passes, and otherwise returns without prompting. With
     * isAndroidS(), it needs both Bluetooth runtime permissions and Bluetooth on, plus GPS only
     * when isHarmonyOs(). Without it, it needs fine location, Bluetooth on and GPS enabled. Every
     * path checks isScanningBLE first, so repeated calls never start a second scan.
     */
    public void starScanBle() {

        if (SystemTools.isAndroidS()) {
            //检测权限
            if (ContextCompat.checkSelfPermission(DiagnosisActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(DiagnosisActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                //检查蓝牙是否打开
                if (BluetoothTools.isBluetoothOn(DiagnosisActivity.this)) {
                    if (SystemTools.isHarmonyOs()) {
                        if (BluetoothTools.isGpsEnable(this)) {
                            if (!bleManager.isScanningBLE) {
                                bleManager.startLDeviceScan();
                            }
                        }
                    } else {
                        if (!bleManager.isScanningBLE) {
                            bleManager.startLDeviceScan();
                        }
                    }
                }
            }
        } else {
            //检测权限
            if (ContextCompat.checkSelfPermission(DiagnosisActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //检查蓝牙是否打开
                if (BluetoothTools.isBluetoothOn(DiagnosisActivity.this)) {
                    if (BluetoothTools.isGpsEnable(this)) {
                        if (!bleManager.isScanningBLE) {
                            bleManager.startLDeviceScan();
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping only a running scan avoids a redundant stop call; onResume starts scanning
        // again.
        if (bleManager.isScanningBLE) {
            bleManager.stopScanBluetooth();
        }
    }

    /**
     * Delivered on the main thread, so views and the adapter are touched directly. Disconnect and
     * RefreshList both rebuild rows and toggle the header, because the map may have shrunk or
     * grown. Connected and BatteryChange only rebuild, since just the row order or battery text
     * changes. Open/close only swap the footer switch. Any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean msgBean) {
        if (msgBean.getMsgBus() == BleStateEnum.BleEvent_DisConnect) {
            adapter.notifyDataSetChanged();
            if (bleManager.deviceListBeans.isEmpty()) {
                if (binding.deviceList.getHeaderViewsCount() == 0) {
                    binding.deviceList.addHeaderView(headerBinding.getRoot());
                }
            } else {
                if (binding.deviceList.getHeaderViewsCount() == 1) {
                    binding.deviceList.removeHeaderView(headerBinding.getRoot());
                }
            }

        } else if (msgBean.getMsgBus() == BleStateEnum.BleEvent_Connected) {
            // The rebuild moves the newly connected device to position 0 and shows its battery.
            adapter.notifyDataSetChanged();
        } else if (msgBean.getMsgBus() == BleStateEnum.BleEvent_RefreshList) {
            adapter.notifyDataSetChanged();
            if (bleManager.deviceListBeans.isEmpty()) {
                if (binding.deviceList.getHeaderViewsCount() == 0) {
                    binding.deviceList.addHeaderView(headerBinding.getRoot());
                }
            } else {
                if (binding.deviceList.getHeaderViewsCount() == 1) {
                    binding.deviceList.removeHeaderView(headerBinding.getRoot());
                }
            }
        } else if (msgBean.getMsgBus() == BleStateEnum.BleEvent_CloseBluetooth) {
            footerBinding.bleSwitch.setImageResource(R.drawable.diagnosis_switch_close);
        } else if (msgBean.getMsgBus() == BleStateEnum.BleEvent_OpenBluetooth) {
            footerBinding.bleSwitch.setImageResource(R.drawable.diagnosis_switch_open);
        } else if (msgBean.getMsgBus() == BleStateEnum.BleEvent_BatteryChange) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initToolbar() {
        // Hides the navigation bar, offsets the toolbar below the status bar and picks dark
        // status-bar text from the is_dark boolean resource.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();

        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.naviTitleTxt.setText(getString(R.string.wjzd));
    }

    /**
     * Rows come from a list copied out of the shared map. Order follows the map's iteration,
     * except that the connected device is moved to the front.
     */
    private class DiagnosisListAdapter extends BaseAdapter {

        /**
         * getCount, getItem and getView all read this list, never the map, which keeps positions
         * consistent between notifications.
         */
        private ArrayList<DeviceBean> deviceList;
        private final ConcurrentHashMap<String, DeviceBean> productBeans;

        public DiagnosisListAdapter(ConcurrentHashMap<String, DeviceBean> productBeans) {
            this.productBeans = productBeans;
            deviceList = new ArrayList<>();
            // Example: values A, B, C with B connected give the list B, A, C. Only the one
            // connected reference matches, so add(0, ...) runs at most once.
            for (DeviceBean mDeviceBean : productBeans.values()) {
                if (bleManager.isBleConnected() && bleManager.currConnectBean == mDeviceBean) {
                    deviceList.add(0, mDeviceBean);
                } else {
                    deviceList.add(mDeviceBean);
                }
            }
        }

        /**
         * Overridden so that every notification, including the activity's calls, rebuilds the
         * snapshot before the ListView asks for rows. A fresh list is built rather than the old
         * one edited.
         */
        @Override
        public void notifyDataSetChanged() {
            deviceList = new ArrayList<>();
            for (DeviceBean mDeviceBean : productBeans.values()) {
                if (bleManager.isBleConnected() && bleManager.currConnectBean == mDeviceBean) {
                    deviceList.add(0, mDeviceBean);
                } else {
                    deviceList.add(mDeviceBean);
                }
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Object getItem(int i) {
            return deviceList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so ids change whenever the connected device moves to
            // the front.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DeviceBean mDeviceBean = deviceList.get(i);
            DiagnosisListItemBinding mLetterListViewBinding;
            // Only a newly inflated row stores its binding in the tag; recycled rows read it back
            // instead of inflating again.
            if (view == null) {
                mLetterListViewBinding = DiagnosisListItemBinding.inflate(LayoutInflater.from(DiagnosisActivity.this));
                view = mLetterListViewBinding.getRoot();// 布局对象
                view.setTag(mLetterListViewBinding);
            } else {
                mLetterListViewBinding = (DiagnosisListItemBinding) view.getTag();
            }

            // An empty name shows "N/A". The name is expected to be non-null, since isEmpty() is
            // called on it directly.
            if (mDeviceBean.getDeviceName().isEmpty()) {
                mLetterListViewBinding.bleName.setText("N/A");
            } else {
                mLetterListViewBinding.bleName.setText(mDeviceBean.getDeviceName());
            }

            // Matches by reference to currConnectBean. The connected row shows the open icon and
            // battery, for example 80 becoming "80%". Other rows hide the battery with INVISIBLE,
            // so the row keeps its layout space.
            if (bleManager.isBleConnected() && bleManager.currConnectBean == mDeviceBean) {
                mLetterListViewBinding.connectStatus.setImageResource(R.drawable.diagnosis_open);
                mLetterListViewBinding.batteryTxt.setVisibility(View.VISIBLE);
                mLetterListViewBinding.batteryTxt.setText(bleManager.getBattery() + "%");
            } else {
                mLetterListViewBinding.connectStatus.setImageResource(R.drawable.diagnosis_close);
                mLetterListViewBinding.batteryTxt.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
