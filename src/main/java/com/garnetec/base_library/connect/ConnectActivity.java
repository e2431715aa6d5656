/*
 * Serves as the entry screen for finding and connecting to a Bluetooth LE device and for joining
 * remote rooms. onCreateView checks runtime permissions, Bluetooth and location state to decide
 * whether to start a device scan right away, then wires the buttons and plays their scale-in
 * animation. Permission requests made from the device list button come back through
 * onRequestPermissionsResult, keyed by REQUEST_LOCATION_PERMISSION or REQUEST_SCAN_PERMISSION,
 * which repeats the remaining checks before scanning. Two EventBus subscribers run on the main
 * thread: one reacts to socket events (server connect, room join, create, recover) and the other
 * to Bluetooth state events, updating the scan button label or navigating. The inherited
 * bleManager is the shared state that almost every handler reads.
 */
package com.garnetec.base_library.connect;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.dialog.DeviceListDialog;
import com.garnetec.base_library.connect.dialog.LocationDialog;
import com.garnetec.base_library.connect.dialog.PrivateDialog;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.beyourlover.databinding.ConnectActivityBinding;
import com.garnetec.base_library.home.HomeActivity;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.RemoteActivity;
import com.garnetec.base_library.remote.dialog.RoomListDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.setting.SettingActivity;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * bleManager is not declared in this class, so every use of it refers to the member inherited from
 * BaseActivity; its scanning and connection state drives the button labels and the navigation
 * decisions below.
 */
public class ConnectActivity extends BaseActivity {
    /**
     * Assigned only in getBindRootView; every later access to binding assumes that method has
     * already run.
     */
    private ConnectActivityBinding binding;

    @NonNull
    @Override
    public View getBindRootView() {
        // The inflated root returned here becomes the activity's content, and the same binding is
        // reused to reach views by id or by tag.
        binding = ConnectActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Scanning starts here only when every requirement is already met; nothing is requested from
     * the user at this point, so a missing permission just leaves the screen idle until a button
     * is pressed.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        //判断蓝牙相关权限
        if (SystemTools.isAndroidS()) { //Android 12以上
            //判断权限是否都已授权
            if (ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    BluetoothTools.isBluetoothOn(ConnectActivity.this)) {
                //Android 12以上
                if (SystemTools.isHarmonyOs()) {
                    // On HarmonyOS running Android 12 or later, the location service must also be
                    // on before scanning, even though the newer Bluetooth permissions are granted.
                    if (BluetoothTools.isGpsEnable(ConnectActivity.this)) {
                        bleManager.startLDeviceScan();
                    }
                } else {
                    bleManager.startLDeviceScan();
                }
            }
        } else {
            //判断定位和蓝牙权限是否都已授权
            if (ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    BluetoothTools.isBluetoothOn(ConnectActivity.this) && BluetoothTools.isGpsEnable(ConnectActivity.this)) {
                // Below Android 12, all three conditions are needed together: fine location
                // permission, Bluetooth on, and the location service enabled.
                bleManager.startLDeviceScan();
            }
        }
        //是否需要显示隐私协议
        if (!getSharedPreferences("setting", 0).getBoolean("isFirst", false)) {//第一次进入应用
            //是否是中文区域
            if (SystemTools.isZh(this)) {
                // The "isFirst" flag defaults to false when it is absent from the "setting"
                // preferences, so a dialog is shown. Chinese locales get PrivateDialog, while
                // other locales get LocationDialog only below Android 12; non-Chinese devices on
                // Android 12 or later see neither.
                new PrivateDialog(this).show();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                new LocationDialog(this).show();
            }
        }

        //动画
        binding.connectLogoImageView.setScaleX(0f);
        // Starting at scale 0 lets the animation below grow the logo from nothing.
        binding.connectLogoImageView.setScaleY(0f);
        // Each animated view waits 300 ms, then scales from 0 to 1 over 600 ms with a decelerating
        // curve, so they all pop in together.
        ViewCompat.animate(binding.connectLogoImageView)
                .scaleY(1f).scaleX(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(600)
                .start();

        //遥控按钮
        binding.remoteBtn.setScaleX(0f);
        binding.remoteBtn.setScaleY(0f);
        // Same timing as the logo, so the remote button appears at the same moment.
        ViewCompat.animate(binding.remoteBtn)
                .scaleY(1f).scaleX(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(600)
                .start();
        //搜索连接按钮
        binding.scanBtn.setScaleX(0f);
        binding.scanBtn.setScaleY(0f);
        // Same scale-in as the other buttons.
        ViewCompat.animate(binding.scanBtn)
                .scaleY(1f).scaleX(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(600)
                .start();
        //游客模式
        binding.visitorBtn.setScaleX(0f);
        binding.visitorBtn.setScaleY(0f);
        // Same scale-in as the other buttons.
        ViewCompat.animate(binding.visitorBtn)
                .scaleY(1f).scaleX(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(600)
                .start();

        // The scan button has three behaviours: when already connected it opens the home screen,
        // while scanning it stops the scan, and otherwise it hands permission checking and scan
        // start to bleManager.
        binding.scanBtn.setOnClickListener(view -> {
            if (bleManager.isBleConnected()) {
                goHomeIntent();
            } else if (bleManager.isScanningBLE()) { //是否正在扫描中
                bleManager.stopScanBluetooth();
            } else {
                bleManager.checkPermissionAndStarScanBle(this);
            }
        });

        //房间按钮
        if (BaseApplication.isSvakomMode) {
            // The room button is found by tag rather than through the binding, so layouts without
            // it are allowed; the null check skips the whole setup in that case.
            TextView room_btn = (TextView) binding.getRoot().findViewWithTag("room_btn");
            if (room_btn != null) {
                ViewCompat.animate(room_btn)
                        .scaleY(1f).scaleX(1f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setStartDelay(300)
                        .setDuration(600)
                        .start();
                // A room needs both a connected device and a logged-in user. Not logged in leads
                // to LoginActivity; not connected only shows a toast.
                room_btn.setOnClickListener(v -> {
                    //判断蓝牙连接
                    if (bleManager.isBleConnected()) {
                        //判断登录状态
                        if (IUser.getInstance().isLogin()) {
                            Intent in1 = new Intent();
                            // The target activity is named by a class-name string inside this
                            // package. If no such activity is declared, startActivity throws
                            // ActivityNotFoundException.
                            in1.setComponent(new ComponentName(getPackageName(), "com.torverix.remote_library.LongDistanceStartActivity"));
                            startActivity(in1);
                        } else {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                    } else {
                        Toast.makeText(ConnectActivity.this, StringUtils.getString(R.string.qxljwj),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        //遥控的按钮监听
        binding.remoteBtn.setOnClickListener(view -> {
            // Any running scan is stopped before the remote connection opens. The loading hub
            // shown next is hidden by the SocketEventBus handler on either Connected or
            // ConnectError.
            if (bleManager.isScanningBLE) {
                bleManager.stopScanBluetooth();
            }
            LoadingHubManager.ShowLoadingHub(this);
            RemoteManager.getInstance().openConnect();
        });

        //设置按钮
        binding.setBtn.setOnClickListener(view -> {
            Intent intent;
            // The settings screen depends on the mode flag. Under isLiWuMaoMode it is resolved by
            // class name; otherwise the library's SettingActivity is used.
            if (BaseApplication.isLiWuMaoMode) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.SettingActivity"));
            } else {
                intent = new Intent(ConnectActivity.this, SettingActivity.class);
            }
            startActivity(intent);
        });

        //设备列表按钮
        binding.listBtn.setOnClickListener(view -> {
            //判断蓝牙相关权限
            if (SystemTools.isAndroidS()) { //Android 12以上
                //判断权限是否都已授权
                if (ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(ConnectActivity.this, new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                    }, REQUEST_SCAN_PERMISSION);
                    //判断国家和地区
                    if (SystemTools.isZh(this)) {
                        //显示权限解释
                        PermissionHintPopup.ShowPermissionHintPopup(this,
                                "查找、连接附近设备权限说明",
                                "App基于蓝牙BLE连接您的玩具，通过蓝牙BLE进行控制玩具的工作和互动，请允许App申请查找、连接附近设备权限请求以连接您的玩具。");
                    }
                    // Returning here leaves the scan to onRequestPermissionsResult with
                    // REQUEST_SCAN_PERMISSION. For Chinese locales the explanation popup stays on
                    // screen alongside the system prompt until that callback dismisses it.
                    return;
                } else {
                    if (SystemTools.isHarmonyOs()) {
                        // Even with both Android 12 permissions granted, HarmonyOS also requires
                        // the location service. If it is off, the hint dialog is shown and the
                        // device list does not open.
                        if (!BluetoothTools.isGpsEnable(ConnectActivity.this)) {
                            bleManager.showHintDialog(ConnectActivity.this);
                            return;
                        }
                    }
                }
            } else {
                //判断定位是否开启
                if (!BluetoothTools.isGpsEnable(ConnectActivity.this)) {
                    // Below Android 12, the location service is checked before the permission, so
                    // a disabled service shows the hint dialog without any permission prompt.
                    bleManager.showHintDialog(ConnectActivity.this);
                    return;
                }
                //判断定位权限是否已授权
                if (ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(ConnectActivity.this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, REQUEST_LOCATION_PERMISSION);
                    //判断国家和地区
                    if (SystemTools.isZh(this)) {
                        //显示权限解释
                        PermissionHintPopup.ShowPermissionHintPopup(this,
                                "位置权限说明",
                                "安卓6-12系统要求,App必须获取位置权限才能搜索到蓝牙设备。我们获取位置权限仅用于搜索蓝牙不会获取位置信息。");
                    }
                    // Scanning resumes in onRequestPermissionsResult with
                    // REQUEST_LOCATION_PERMISSION once the user answers.
                    return;
                }
            }
            //判断蓝牙是否打开
            if (!BluetoothTools.isBluetoothOn(ConnectActivity.this)) {
                // When Bluetooth is off, the system enable prompt is shown and the list does not
                // open; the user has to press the list button again.
                Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE); //弹出系统的打开蓝牙窗口
                startActivity(enable);
                return;
            }
            //判断扫描是否开启
            if (!bleManager.isScanningBLE()) {
                // The scan is started only if it is not already running, so an ongoing scan is not
                // restarted. The device list dialog opens in both cases.
                bleManager.startLDeviceScan();
            }
            //弹出设备列表
            new DeviceListDialog(this).show();
        });

        //游客模式
        binding.visitorBtn.setOnClickListener(view -> {
            Intent intent;
            // Guest mode opens a class-name target under isLiWuMaoMode and PlayActivity otherwise.
            if (BaseApplication.isLiWuMaoMode) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.HomeActivity"));
            } else {
                intent = new Intent(ConnectActivity.this, PlayActivity.class);
            }
            startActivity(intent);
        });

        //构建帮助界面
        RelativeLayout help = binding.getRoot().findViewWithTag("connect_help");
        // The help area is also optional and located by tag. It opens WebViewActivity with the URL
        // and title taken from string resources.
        if (help!=null){
            help.setOnClickListener(v -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("Web_url", getString(R.string.help_url));
                intent.putExtra("Web_title", getString(R.string.syjc));
                startActivity(intent);
            });
        }

        // When a device was already connected before this screen was created, the label shows the
        // connected text at once. The product type is initialised according to which mode flag is
        // set.
        if (bleManager.isBleConnected()) {
            binding.scanBtn.setText(this.getResources().getText(R.string.ylj));
            if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode){
                bleManager.currConnectBean.initBeYourLoverProductType();
            }else{
                bleManager.currConnectBean.initSVAKOMProductType();
            }
        }
    }

    @Override
    public void initToolbar() {
        // The toolbar is used as the title bar and the navigation bar is hidden. A light status
        // bar with dark text is applied.
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarColor("#f8f8f8")     // 顶部/底部 状态栏的背景色
                .statusBarDarkFont(true)     //白色状态栏字体为黑色
                .init();
    }

    //EventBus订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus message) {
        // Server connect success and failure are acted on only when the app is in the foreground
        // and this activity is on top. This keeps the room list dialog or error toast from
        // appearing over another screen.
        if (message.getEvent() == SocketEvent.SocketEvent_Connected) { //服务器连接服务器成功
            if (AppUtils.isAppForeground()) {
                if (ActivityUtils.getTopActivity() instanceof ConnectActivity) {
                    LoadingHubManager.HiddenLoadingHub();
                    new RoomListDialog(this, true).show();
                }
            }
        }else if (message.getEvent()==SocketEvent.SocketEvent_ConnectError){ //服务器连接失败
            if (AppUtils.isAppForeground()) {
                if (ActivityUtils.getTopActivity() instanceof ConnectActivity) {
                    LoadingHubManager.HiddenLoadingHub();
                    Toast.makeText(ConnectActivity.this, getString(R.string.ycljcc),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }else if (message.getEvent() == SocketEvent.SocketEvent_JoinSuccess){ //加入房间成功
            //跳转到遥控界面
            Intent intent=new Intent(ConnectActivity.this, RemoteActivity.class);
            // Joining passes false for "isShowSharpDialog", while creating passes true. This flag
            // is the only difference between the two intents sent to RemoteActivity.
            intent.putExtra("isShowSharpDialog",false);//进入房间，不需要请求输入密码和房间名
            startActivity(intent);

            RemoteManager manager=RemoteManager.getInstance();
            // The device name is sent to the room only when a device is connected and
            // currConnectBean is non-null.
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                manager.sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
            }
            // The room name list is queried 500 ms later on the main looper, after the device name
            // has been sent.
            new Handler(Looper.getMainLooper()).postDelayed(manager::queryRoomNameList, 500);
        }else if (message.getEvent() == SocketEvent.SocketEvent_RecoverSuccess){//重连服务器成功
            // After a reconnect, RemoteActivity is started only if it is not already the top
            // activity, so a second copy is not stacked on it.
            if (!(ActivityUtils.getTopActivity() instanceof RemoteActivity)){
                startActivity(new Intent(ConnectActivity.this, RemoteActivity.class));
            }

            RemoteManager manager=RemoteManager.getInstance();
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                manager.sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
            }
            new Handler(Looper.getMainLooper()).postDelayed(manager::queryRoomNameList, 500);
        }else if (message.getEvent() == SocketEvent.SocketEvent_CreateSuccess){//创建房间成功
            //跳转到遥控界面
            Intent intent=new Intent(ConnectActivity.this, RemoteActivity.class);
            intent.putExtra("isShowSharpDialog",true);//创建房间，需要请求输入密码
            startActivity(intent);
            RemoteManager manager=RemoteManager.getInstance();
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                manager.sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
            }
            new Handler(Looper.getMainLooper()).postDelayed(manager::queryRoomNameList, 500);
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, which Android delivers when the request is cancelled, skips
        // all handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            if (requestCode == REQUEST_LOCATION_PERMISSION) { //定位权限
                PermissionHintPopup.DissmissPermissionHintPopup();
                // Only the first result is checked, since the location request asks for a single
                // permission. A denial offers a confirm popup whose confirm action opens the
                // system settings screen.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm(getString(R.string.ts),
                                    getString(R.string.dwqx),
                                    getString(R.string.qx),
                                    getString(R.string.qr),
                                    () -> {
                                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    }, null, false).show();
                } else {
                    //判断定位是否开启
                    if (!BluetoothTools.isGpsEnable(ConnectActivity.this)) {
                        // Even with the permission granted, scanning still needs the location
                        // service and Bluetooth. Each missing one stops here with its own prompt.
                        bleManager.showHintDialog(ConnectActivity.this);
                        return;
                    }
                    //判断蓝牙是否打开
                    if (!BluetoothTools.isBluetoothOn(ConnectActivity.this)) {
                        Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE); //弹出系统的打开蓝牙窗口
                        startActivity(enable);
                        return;
                    }
                    bleManager.startLDeviceScan();
                }
            } else if (requestCode == REQUEST_SCAN_PERMISSION) { //Android 12 蓝牙扫描和链接权限
                PermissionHintPopup.DissmissPermissionHintPopup();
                // Results follow the order of the request array: index 0 is BLUETOOTH_SCAN and
                // index 1 is BLUETOOTH_CONNECT. A denial of either shows the same settings popup.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //弹出提醒弹窗
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm(getString(R.string.ts),
                                    getString(R.string.qxbjj),
                                    getString(R.string.qx),
                                    getString(R.string.qr),
                                    () -> {
                                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    }, null, false).show();
                } else {
                    // The length check keeps a one-element result from indexing past the end of
                    // the array.
                    if (grantResults.length >= 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        //弹出提醒弹窗
                        new XPopup.Builder(this)
                                .isDestroyOnDismiss(true)
                                .setPopupCallback(new CusXPopupCallback())
                                .asConfirm(getString(R.string.ts),
                                        getString(R.string.qxbjj),
                                        getString(R.string.qx),
                                        getString(R.string.qr),
                                        () -> {
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }, null, false).show();
                    } else {
                        //判断蓝牙是否打开
                        if (!BluetoothTools.isBluetoothOn(ConnectActivity.this)) {
                            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE); //弹出系统的打开蓝牙窗口
                            startActivity(enable);
                            return;
                        }
                        // The adapter is initialised only after Bluetooth is confirmed on, and
                        // before the HarmonyOS location check and the scan.
                        bleManager.initBluetoothAdapter();
                        /**判断定位是否开启(华为适配)*/
                        if (SystemTools.isHarmonyOs()) {
                            if (!BluetoothTools.isGpsEnable(ConnectActivity.this)) {
                                bleManager.showHintDialog(ConnectActivity.this);
                                return;
                            }
                        }
                        bleManager.startLDeviceScan();
                    }
                }
            }
        }
    }

    /**
     * 跳转到首页
     */
    private void goHomeIntent() {
        // The mode flags are checked in order, so if more than one is true the first match wins.
        // HomeActivity is the fallback when no flag is set.
        Intent intent;
        if (BaseApplication.isBeYourLoverMode) {
            intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.garnetec.beyourlover.home.HomeActivity"));
        } else if (BaseApplication.isLiWuMaoMode) {
            intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.HomeActivity"));
        } else {
            intent = new Intent(ConnectActivity.this, HomeActivity.class);
        }
        startActivity(intent);
    }

    //蓝牙状态监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean message) {
        // Each case updates the scan button label and, where it applies, the loading view, the
        // state text found by tag, or the navigation.
        switch (message.getMsgBus()) {
            case BleEvent_Connected: //连接成功
                binding.scanBtn.setText(this.getResources().getText(R.string.ylj));
                binding.loadView.setVisibility(View.INVISIBLE);
                // Navigation happens only while this activity is on top, so a connection made from
                // another screen updates the label without leaving that screen.
                if (ActivityUtils.getTopActivity() instanceof ConnectActivity) {//当前界面显示到Activity
                    // Under isLiWuMaoMode, a product code of 240 opens a dedicated class-name
                    // activity instead of the home screen.
                    if (BaseApplication.isLiWuMaoMode && bleManager.currConnectBean.getProductCode() == 240) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.DV339CActivity"));
                        startActivity(intent);
                    } else {
                        goHomeIntent();
                    }
                }
                /**
                 * 提交当前玩具
                 */
                if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                    // The current device is submitted only under the two listed mode flags and
                    // only for a logged-in user.
                    if (IUser.getInstance().isLogin()) {
                        BaseApplication.getInstance().submitCurrentConnectDevice(false);
                    }
                }

                break;
            case BleEvent_StopScan: //结束搜索
                // The label and spinner are reset only when no device is connected, so the
                // connected text is not overwritten when a scan ends.
                if (!bleManager.isBleConnected()) {
                    binding.scanBtn.setText(this.getResources().getText(R.string.kslj));
                    binding.loadView.setVisibility(View.INVISIBLE);
                }
                break;
            case BleEvent_StarScan: //开始搜索
                // Likewise, the "scanning" label and the spinner are shown only while nothing is
                // connected.
                if (!bleManager.isBleConnected()) {
                    binding.scanBtn.setText(this.getResources().getText(R.string.zzlj));
                    binding.loadView.setVisibility(View.VISIBLE);
                }
                break;
            case BleEvent_DisConnect:
                // 提示连接
                if (bleManager.getLoadConnectBean() == null) {
                    // The reconnect toast appears only when getLoadConnectBean returns null. The
                    // label returns to its idle text in every case.
                    Toast.makeText(getApplicationContext(), getString(R.string.lysqlj), Toast.LENGTH_SHORT).show();
                }
                binding.scanBtn.setText(this.getResources().getText(R.string.kslj));
                break;
            case BleEvent_OpenBluetooth:
                // When the adapter is switched on, a scan is started through the permission check
                // unless one is already running.
                if (!bleManager.isScanningBLE()) {
                    bleManager.checkPermissionAndStarScanBle(this);
                }
                TextView ble_state_txt = (TextView) binding.getRoot().findViewWithTag("ble_state_txt");
                if (ble_state_txt != null) {
                    ble_state_txt.setText(getString(R.string.lyztykq));
                }
                break;
            case BleEvent_CloseBluetooth:
                // The state text is optional and found by tag, so it is null-checked like the
                // other tagged views.
                TextView st = (TextView) binding.getRoot().findViewWithTag("ble_state_txt");
                if (st != null) {
                    st.setText(getString(R.string.lyztwkq));
                }
                break;
            case BleEvent_ErrorVersion:
                // A version error is reported through an info tip hub, not a toast.
                TipsHubManager.ShowTipsHub(ConnectActivity.this,TipHubMode.Hub_Info,getString(R.string.qsjzzxbb));
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //判断蓝牙是否扫描中
        if (bleManager.isScanningBLE()) {
            bleManager.stopScanBluetooth();
        }
    }

    /**
     * Starting at 0 means the first back press always shows the toast, because the current time
     * minus 0 is far above 2000.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下了返回键
            // Example: a press at 10,000 ms stores exitTime. A second press at 11,500 ms gives
            // 1,500, which is not above 2000, so the app exits. A press at 12,500 ms instead gives
            // 2,500, so it shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(ConnectActivity.this, getString(R.string.zayctc),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // bleManager is torn down before the activity finishes and the process exits.
                bleManager.destroyInit();
                finish();
                System.exit(0);
            }
            // super.onKeyDown is not called for the back key, so default back handling does not
            // close the screen; only the double-press path above ends it.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

            // The menu key is consumed and does nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both codes are passed to requestPermissions from the device list button and matched in
     * onRequestPermissionsResult, so they must stay distinct.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 100;
    public static final int REQUEST_SCAN_PERMISSION = 101;

}
