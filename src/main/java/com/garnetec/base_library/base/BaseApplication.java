/*
 * Application entry point that sets up process-wide state on start: the singleton reference, the
 * BLE manager, flags chosen from the package name, a launch report and the language lists. Its
 * static fields are read and written across the app; for example, isRemoteMode decides whether
 * mode views cache frames for the remote room. initCustomNameList and submitCurrentConnectDevice
 * both fill customNameBeans from the member-toys endpoint. Either can then rename the devices held
 * in BleManager.deviceListBeans by matching addresses with the colons removed.
 */
package com.garnetec.base_library.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.webkit.WebView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.connect.bean.CustomNameBean;
import com.garnetec.base_library.connect.bean.CustomStateBean;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because BleManager.init below receives getInstance(),
        // which would otherwise still be null.
        baseApplication = this;

        //预加载WebView
        WebView webView = new WebView(this);
        webView.destroy();

        //全局设置默认点击阴影效果的颜色
        XPopup.setPrimaryColor(Color.BLACK);

        //初始化蓝牙框架
        BleManager.getInstance().init(getInstance());

        // The package name sets at most one of isBeYourLoverMode, isSvakomMode and isLiWuMaoMode;
        // any other package leaves all three false.
        String packName = getPackageName();
        if(packName.contentEquals("com.honggang.beyoulove")){
            isBeYourLoverMode = true;

            //切换到该模式的网络地址
            NetworkManager.getInstance().initWithBeYourLoverUrl();
        }else if(packName.contentEquals("com.torverix.sva") || packName.contentEquals("com.garnetec.sva")){
            isSvakomMode = true;
        }else if(packName.contentEquals("com.byl.lwm")){
            isLiWuMaoMode = true;
        }

        // Launch reporting and the early custom-name fetch run only for the first two flags.
        if(isBeYourLoverMode || isSvakomMode){

            // In a Chinese locale the report is sent only when the stored isFirst flag is true,
            // and the flag reads as false if it was never written. Other locales report on every
            // start.
            SharedPreferences sharedPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
            //判断是不是中文环境
            if(SystemTools.isZh(this)){

                //中文环境下按isFirst标记决定是否统计应用信息
                if(sharedPreferences.getBoolean("isFirst", false)){
                    submitAppOpenInfo();
                }
            }else{

                //其他语言环境可以每次打开APP就统计应用信息
                submitAppOpenInfo();
            }

            //App初始化后用户直接登录了，提前把自定义名字列表获取回来
            if(IUser.getInstance().isLogin()){
                // Passing false only fills customNameBeans, without renaming any devices.
                initCustomNameList(false);
            }
        }

        // Replaces the default language lists with an eleven-entry pair that adds traditional
        // Chinese at position 2; locales and localStrs must stay index-aligned.
        if(isBeYourLoverMode){
            //该模式支持的语言
            locales = new ArrayList<>(Arrays.asList(
                    Locale.ENGLISH, Locale.CHINA, Locale.TAIWAN, Locale.GERMANY, new Locale("es", "ES"),
                    Locale.FRANCE, Locale.ITALY, Locale.JAPAN, Locale.KOREA,
                    new Locale("ru", "RU"), new Locale("pl", "PL")
            ));
            //对应支持语言的名字
            localStrs = new String[]{"English", "简体中文","繁體中文", "Deutsch", "Español", "Français",
                    "Italiano", "日本語", "한국어", "Русский", "Polski"};
        }
    }

    /**
     * Posts JSON to the open-log endpoint. It carries model and manufacturer joined by a colon,
     * the SDK version name, a device identifier and, when logged in, memberId. The listener is
     * null, so the response is not handled.
     */
    public void submitAppOpenInfo() {

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("deviceModel", DeviceUtils.getModel() + ":" + DeviceUtils.getManufacturer());
        parameters.put("systemVersion", DeviceUtils.getSDKVersionName());
        parameters.put("identification", DeviceUtils.getUniqueDeviceId());

        IUser iUser = IUser.getInstance();
        if(iUser.isLogin()){
            parameters.put("memberId", iUser.getUserInfo().getId());
        }

        MediaType parse = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(GsonUtils.toJson(parameters), parse);

        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/openLog",
                NetworkTypeEnum.NetworkType_Post, null);
    }

    /**
     * GETs the member's device name list and, on code 200, replaces customNameBeans with it. With
     * isRefreshList true, every known device is renamed. Its address with the colons removed, e.g.
     * AA:BB:CC:DD:EE:FF to AABBCCDDEEFF, is matched against toyId, and the first entry with a
     * non-null customName wins. A device with no such entry reverts to its advertised name. A
     * failed request leaves the list unchanged.
     */
    public void initCustomNameList(boolean isRefreshList) {

        NetworkManager.getInstance().requestNetwork(null, "/client/api/v1/member-toys",
                NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onSuccess(Call call, String responseStr) {

                        CustomStateBean customStateBean = GsonUtils.fromJson(responseStr, CustomStateBean.class);
                        if (customStateBean.getCode() == 200) {

                            // Cleared and refilled so the list mirrors the latest server response
                            // instead of accumulating duplicates.
                            customNameBeans.clear();
                            customNameBeans.addAll(customStateBean.getData());

                            BleManager manager = BleManager.getInstance();
                            if (isRefreshList && !manager.deviceListBeans.isEmpty()) {
                                for (DeviceBean mDeviceBean : manager.deviceListBeans.values()) {

                                    boolean isContain = false;
                                    String toyId = mDeviceBean.getDevice().getAddress().replaceAll(":", "");
                                    for (CustomNameBean bean : customNameBeans) {
                                        if (toyId.contentEquals(bean.getToyId())) {
                                            String customName = bean.getCustomName();
                                            if (customName != null) {
                                                isContain = true;
                                                mDeviceBean.setDeviceName(customName);
                                                break;
                                            }
                                        }
                                    }
                                    if (!isContain) {
                                        mDeviceBean.setDeviceName(mDeviceBean.getDevice().getName());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Registers the connected device with the server as {"toys":[{"name":..., "toyId":...}]} and
     * handles the reply the same way as initCustomNameList. Nothing is sent while no BLE
     * connection is up.
     */
    public void submitCurrentConnectDevice(boolean isRefreshList) {

        BleManager manager = BleManager.getInstance();
        if (manager.isBleConnected()) {

            HashMap<String, Object> parameters = new HashMap<>();

            ArrayList<Object> toyIdList = new ArrayList<>();
            HashMap<String, String> deviceMap = new HashMap<>();
            deviceMap.put("name", manager.currConnectBean.getDevice().getName());
            // toyId is the device address without colons, the same form used when matching names
            // in the reply.
            deviceMap.put("toyId", manager.currConnectBean.getDevice().getAddress().replaceAll(":", ""));
            toyIdList.add(deviceMap);

            parameters.put("toys", toyIdList);

            //json提交参数
            MediaType parse = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(GsonUtils.toJson(parameters), parse);
            NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member-toys",
                    NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onSuccess(Call call, String responseStr) {

                            CustomStateBean customStateBean = GsonUtils.fromJson(responseStr, CustomStateBean.class);
                            if (customStateBean.getCode() == 200) {

                                customNameBeans.clear();
                                customNameBeans.addAll(customStateBean.getData());

                                if (isRefreshList && !manager.deviceListBeans.isEmpty()) {
                                    for (DeviceBean mDeviceBean : manager.deviceListBeans.values()) {

                                        boolean isContain = false;
                                        String toyId = mDeviceBean.getDevice().getAddress().replaceAll(":", "");
                                        for (CustomNameBean bean : customNameBeans) {
                                            if (toyId.contentEquals(bean.getToyId())) {
                                                String customName = bean.getCustomName();
                                                if (customName != null) {
                                                    isContain = true;
                                                    mDeviceBean.setDeviceName(customName);
                                                    break;
                                                }
                                            }
                                        }
                                        if (!isContain) {
                                            mDeviceBean.setDeviceName(mDeviceBean.getDevice().getName());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    public static boolean isOpenHot;
    public static boolean isRemoteMode;
    public static boolean isLoginRemoteMode;
    public static boolean isIgnoreRemoteData;
    public static boolean isBeYourLoverMode;
    public static boolean isSvakomMode;
    public static boolean isLiWuMaoMode;
    /**
     * Holds the last successful member-toys response; it is replaced wholesale on each successful
     * fetch.
     */
    public static ArrayList<CustomNameBean> customNameBeans = new ArrayList<>();
    //                                                     英        中          德         西           法          意         日         韩           俄          波
    public static ArrayList<Locale> locales = new ArrayList<>(Arrays.asList(Locale.ENGLISH, Locale.CHINA, Locale.GERMANY, new Locale("es", "ES"), Locale.FRANCE,
            Locale.ITALY, Locale.JAPAN, Locale.KOREA, new Locale("ru", "RU"), new Locale("pl", "PL")));
    /**
     * Display names matching locales by index; each default list has ten entries.
     */
    public static String[] localStrs = {"English", "简体中文", "Deutsch", "Español", "Français",
            "Italiano", "日本語", "한국어", "Русский", "Polski"};
    private static BaseApplication baseApplication;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return baseApplication;
    }

    /**
     * Both language and country must match exactly, and a null argument gives false. Example:
     * Locale.CHINA (zh, CN) against Locale.TAIWAN (zh, TW) is false. Locale.ENGLISH (en, no
     * country) against Locale.US is also false, because the empty country differs.
     */
    public static boolean isSameLanguageCountry(Locale locale1, Locale locale2) {
        if (locale1 != null && locale2 != null) {
            String language1 = locale1.getLanguage();
            String language2 = locale2.getLanguage();
            boolean isEqualsLanguage = language1.equals(language2);
            String country1 = locale1.getCountry();
            String country2 = locale2.getCountry();
            boolean isSameCountry = country1.equals(country2);
            return isEqualsLanguage && isSameCountry;
        }
        return false;
    }
}
