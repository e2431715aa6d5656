/*
 * Home screen with six buttons, each of which marks itself selected and opens a destination: the
 * play mode list, a device scan, a shop page, a web page, settings and contact. The scan button
 * runs a chain of checks and stops at the first one that fails: runtime Bluetooth permissions on
 * Android S, otherwise location services and location permissions, and then Bluetooth being on.
 * onRequestPermissionsResult resumes that chain once the user answers. Under either of
 * BaseApplication's two mode flags, the connected device's name is shown on creation and kept in
 * the toolbar title by BLE state events.
 */
package com.garnetec.base_library.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.dialog.DeviceListDialog;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.HomeActivityBinding;
import com.garnetec.base_library.feedback.ContactUsActivity;
import com.garnetec.base_library.home.shop.ShopWebActivity;
import com.garnetec.base_library.pop.NotificationMsgPopup;
import com.garnetec.base_library.setting.SettingActivity;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.NavigationToolBar;
import com.garnetec.base_library.web.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseBackActivity {

    private HomeActivityBinding binding;

    @Override
    public View getBindRootView() {
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getViewTitleStr() {
        return "";
    }

    /**
     * Runs on the main thread because it changes views. A connect event puts the device name with
     * a leading icon in the toolbar title; a disconnect clears both. Other event kinds pass
     * through the switch untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean stateEventBean) {
        switch (stateEventBean.getMsgBus()) {
            case BleEvent_Connected:
                if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                    NavigationToolBar navigationToolBar = findViewById(R.id.toolbar);
                    // The connection is checked again before currConnectBean is read, so the title
                    // stays unchanged if the link is down by the time the event is handled.
                    if (bleManager.isBleConnected()) {
                        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.device_name_round);
                        navigationToolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        navigationToolBar.titleTxt.setText(bleManager.currConnectBean.getDeviceName());
                    }
                }
                break;
            case BleEvent_DisConnect:
                if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                    // Disconnect clears the icon and text without checking the connection.
                    NavigationToolBar navigationToolBar = findViewById(R.id.toolbar);
                    navigationToolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    navigationToolBar.titleTxt.setText("");
                }
                break;
        }
    }

    @Override
    public int getNavigationBarColorRes() {
        return R.color.activity_bg_color;
    }

    @Override
    public void onCreateView(Bundle mSavedInstanceState) {
        // When SystemTools.isZh is true, the fourth button's top drawable is replaced with
        // home_five_button.
        if (SystemTools.isZh(this)) {
            Drawable drawableLeft = AppCompatResources.getDrawable(this, R.drawable.home_five_button);
            binding.fourBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
        }

        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
            // With no connection, deviceName keeps the visibility set in the layout.
            if (bleManager.isBleConnected()) {
                binding.deviceName.setVisibility(View.VISIBLE);
                binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
            }
        }

        // Each button's listener selects itself and deselects the other five, so after any click
        // exactly one button shows as selected.
        binding.oneBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(true);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);
            Intent it = new Intent(this, PlayActivity.class);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            startActivity(it);
        });
        binding.twoBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(true);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);

            // Android S and later need runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT. Earlier
            // versions instead need location services on and both location permissions before a
            // scan.
            if (SystemTools.isAndroidS()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 101 routes the answer to the Bluetooth branch of
                    // onRequestPermissionsResult; returning here leaves the scan to that callback.
                    int mRequestBlueToothCode = 101;
                    String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                    ActivityCompat.requestPermissions(this, permissions, mRequestBlueToothCode);
                    return;
                }
            } else {
                // With location services off, a hint dialog is shown and no permission is
                // requested until the user taps again.
                if (!BluetoothTools.isGpsEnable(this)) {
                    bleManager.showHintDialog(this);
                    return;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Code 100 marks the location request. When SystemTools.isZh is true, a popup
                    // sliding in from the top explains the request alongside the system prompt,
                    // and it is dismissed when the result arrives.
                    int mRequestLocationCode = 100;
                    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(this, permissions, mRequestLocationCode);
                    if (SystemTools.isZh(this)) {
                        showPermissionMsg();
                    }
                    return;
                }
            }
            // When Bluetooth is off, the system enable prompt opens and no scan starts, so the
            // user must tap again after enabling it.
            if (!BluetoothTools.isBluetoothOn(this)) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(intent);
                return;
            }
            // A scan that is already running is not restarted, but the device list dialog opens
            // either way.
            if (!bleManager.isScanningBLE()) {
                bleManager.startLDeviceScan();
            }
            new DeviceListDialog(this).show();
        });
        binding.threeBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(true);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);
            // The product page depends on SystemTools.isZh: either a web view with a fixed address
            // and title, or the ShopWebActivity screen.
            if (SystemTools.isZh(this)) {
                Intent svaIntent = new Intent(this, WebViewActivity.class);
                svaIntent.putExtra("Web_url", "http://www.shop-cn.example/index.php?route=product/category&path=168");
                svaIntent.putExtra("Web_title", "产品");
                startActivity(svaIntent);
            } else {
                startActivity(new Intent(this, ShopWebActivity.class));
            }
        });
        binding.fourBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(true);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);
            // The title is the same for both cases; only the address differs.
            Intent svaIntent = new Intent(this, WebViewActivity.class);
            svaIntent.putExtra("Web_title", getString(R.string.xw));
            if (SystemTools.isZh(this)) {
                svaIntent.putExtra("Web_url", "https://social.example/brand");
            } else {
                svaIntent.putExtra("Web_url", "https://www.brand.example/pages/blog-brand-news");
            }
            startActivity(svaIntent);
        });
        binding.fiveBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(true);
            binding.sixBtn.setSelected(false);
            startActivity(new Intent(this, SettingActivity.class));
        });
        binding.sixBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(true);
            startActivity(new Intent(this, ContactUsActivity.class));
        });
    }

    /**
     * Kept so the location explanation popup can be dismissed when the permission result comes
     * back; it stays null if the popup was never shown.
     */
    private BasePopupView basePopupView;

    private void showPermissionMsg() {
        // The popup is destroyed on dismiss, so a new one is built for each request.
        basePopupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationMsgPopup(this, "位置权限说明",
                        "安卓6-12系统要求,App必须获取位置权限才能搜索到蓝牙设备。我们获取位置权限仅用于搜索蓝牙不会获取位置信息。"));
        basePopupView.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array returns before any index is read.
        if (grantResults.length <= 0) return;

        // Location branch: it closes the explanation popup, then offers the settings prompt on
        // denial. On grant it repeats the location-services and Bluetooth checks from the tap
        // handler and starts a scan directly, without opening DeviceListDialog.
        if (requestCode == 100) {
            if (basePopupView != null) {
                basePopupView.dismiss();
            }
            // Only grantResults[0], which matches ACCESS_COARSE_LOCATION in the request order,
            // decides this branch.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ConfirmPopupView confirmPopupView = new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm(getString(R.string.ts), getString(R.string.dwqx), getString(R.string.qx), getString(R.string.qr), () -> {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }, null, false);
                confirmPopupView.show();
            } else {
                if (!BluetoothTools.isGpsEnable(this)) {
                    bleManager.showHintDialog(this);
                    return;
                }
                if (!BluetoothTools.isBluetoothOn(this)) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                    return;
                }
                bleManager.startLDeviceScan();
            }
        } else if (requestCode == 101) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ConfirmPopupView confirmPopupView = new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm(getString(R.string.ts), getString(R.string.qxbjj), getString(R.string.qx), getString(R.string.qr), () -> {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }, null, false);
                confirmPopupView.show();
            } else if (grantResults.length >= 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ConfirmPopupView confirmPopupView = new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm(getString(R.string.ts), getString(R.string.qxbjj), getString(R.string.qx), getString(R.string.qr), () -> {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }, null, false);
                confirmPopupView.show();
            } else {
                // With both permissions granted, Bluetooth being off opens the enable prompt and
                // stops, leaving the scan for a later tap.
                if (!BluetoothTools.isBluetoothOn(this)) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                    return;
                }
                // The adapter is initialised before scanning here, unlike in the location branch,
                // and again no device list dialog opens.
                bleManager.initBluetoothAdapter();
                bleManager.startLDeviceScan();
            }
        }
    }
}
