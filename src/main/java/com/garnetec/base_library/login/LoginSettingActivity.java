/*
 * Shows a three-row settings list (language, password change, account sign-out) and a separate
 * logout button. onCreateView builds the rows into loginSetBeans, which the adapter and the item
 * click handler both index by position. getLanguageSetBean finds the language currently in effect
 * and records its index in selectIndex for the language picker. Logout asks for confirmation, then
 * posts an empty form to the logout endpoint; on code 200 it clears local user and device naming
 * state and relaunches the app.
 */
package com.garnetec.base_library.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.databinding.LoginActivitySettingBinding;
import com.garnetec.base_library.databinding.LoginItemSettingBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.tools.LoginOutXPopupCallback;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.FormBody;

public class LoginSettingActivity extends BaseActivity {

    private LoginActivitySettingBinding binding;

    /**
     * Backs the adapter; filled once in onCreateView and not changed afterwards, so a ListView
     * position maps directly to a row.
     */
    private final ArrayList<LoginSetBean> loginSetBeans = new ArrayList<>();

    /**
     * Index into BaseApplication.locales of the language in effect; set by getLanguageSetBean and
     * left at -1 when no entry matches.
     */
    private int selectIndex = -1;

    @Override
    public View getBindRootView() {
        binding = LoginActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // Must run before the picker can open, since it is what fills selectIndex.
        LoginSetBean languageSetBean = getLanguageSetBean();
        loginSetBeans.add(languageSetBean);
        LoginSetBean changePswSetBean = new LoginSetBean(getString(R.string.dlmm), getString(R.string.qxg),
                LoginSetEnum.Set_Password);
        loginSetBeans.add(changePswSetBean);
        LoginSetBean logoutSetBean = new LoginSetBean(getString(R.string.zhzx), "", LoginSetEnum.Set_SignOut);
        loginSetBeans.add(logoutSetBean);
        LoginSettingAdapter adapter = new LoginSettingAdapter();
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            LoginSetBean bean = loginSetBeans.get(position);
            // Dispatches on the row's enum rather than its position, so reordering loginSetBeans
            // does not change what each row does.
            switch (bean.setEnum) {
                case Set_Language:
                    // The picker lists BaseApplication.localStrs with selectIndex checked and
                    // applies the locale at the chosen index of BaseApplication.locales, so the
                    // two collections must stay parallel.
                    new XPopup.Builder(this).isDestroyOnDismiss(true)
                            .asCenterList(getString(R.string.qhyy), BaseApplication.localStrs, null, selectIndex,
                                    (index, text) -> LanguageUtils.applyLanguage(BaseApplication.locales.get(index),
                                            true)).show();
                    break;
                case Set_SignOut:
                    startActivity(new Intent(this, SignOutActivity.class));
                    break;
                case Set_Password:
                    startActivity(new Intent(this, ChangePswActivity.class));
                    break;
            }
        });
        // loginOut runs only from the confirm button; cancelling just dismisses, and the popup is
        // destroyed on dismiss.
        binding.loginOut.setOnClickListener(v -> {
            new XPopup.Builder(this).isDestroyOnDismiss(true)
                    .setPopupCallback(new LoginOutXPopupCallback())
                    .asConfirm(getString(R.string.zhtc),
                            getString(R.string.tchbhscrhlssj),
                            getString(R.string.qx),
                            getString(R.string.tcdl), new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    loginOut();
                                }
                            }, null, false).show();
        });
    }

    private void loginOut(){
        LoginLoadingView.ShowLoginLoadingView(this);
        // The logout request carries an empty form body.
        FormBody formBody = new FormBody.Builder().build();
        NetworkManager.getInstance().requestNetwork(formBody, "/authentication/api/v1/client/logout",
                NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(LoginSettingActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String responseStr) {
                LoginLoadingView.DismissLoadingView();
                StateBean bean = GsonUtils.fromJson(responseStr, StateBean.class);
                // Only code 200 resets local state; any other code shows the server message and
                // leaves the user logged in.
                if (bean.getCode() == 200){
                    IUser iUser = IUser.getInstance();
                    // Reset order: custom device names are cleared, each known device's display
                    // name is set back to the name its device object reports, then IUser is
                    // cleared and the app is relaunched.
                    BaseApplication.customNameBeans.clear();
                    if (!bleManager.deviceListBeans.isEmpty()) {
                        for (DeviceBean deviceBean : bleManager.deviceListBeans.values()) {
                            deviceBean.setDeviceName(deviceBean.getDevice().getName());
                        }
                    }
                    iUser.loginOut();
                    AppUtils.relaunchApp();
                } else {
                    TipsHubManager.ShowTipsHub(LoginSettingActivity.this, TipHubMode.Hub_Failure, bean.getMessage());
                }
            }
        });
    }

    private LoginSetBean getLanguageSetBean() {
        // Prefers a language applied inside the app and falls back to the system language.
        Locale locale = LanguageUtils.isAppliedLanguage()
                ? LanguageUtils.getAppliedLanguage()
                : LanguageUtils.getSystemLanguage();
        String showLan = "";
        // The first match wins. Example: a match at index 2 makes showLan localStrs[2] and
        // selectIndex 2; with no match showLan stays empty.
        for (int i = 0; i < BaseApplication.locales.size(); i++) {
            if (BaseApplication.isSameLanguageCountry(BaseApplication.locales.get(i), locale)) {
                showLan = BaseApplication.localStrs[i];
                selectIndex = i;
                break;
            }
        }
        return new LoginSetBean(getString(R.string.qhyy), showLan, LoginSetEnum.Set_Language);
    }

    private enum LoginSetEnum {
        Set_Language,
        Set_Password,
        Set_SignOut,
    }

    /**
     * One settings row: the label, the right-hand text, and the action a click on it triggers.
     */
    private static class LoginSetBean {
        String itemStr;

        String contentStr;

        LoginSetEnum setEnum;

        public LoginSetBean(String itemStr, String contentStr, LoginSetEnum setEnum) {
            this.itemStr = itemStr;
            this.contentStr = contentStr;
            this.setEnum = setEnum;
        }
    }

    /**
     * Same toolbar setup as the login screen: navigation bar hidden, toolbar padded for the status
     * bar, icon shade taken from R.bool.is_dark.
     */
    @Override
    public void initToolbar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();
    }


    private class LoginSettingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return loginSetBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return loginSetBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows: a new row is inflated with its binding stored as the view tag, and a
            // recycled row takes the binding back from the tag, so inflation happens only when
            // ListView has no view to reuse.
            ViewHolder viewHolder;
            if (convertView == null) {
                LoginItemSettingBinding bind = LoginItemSettingBinding.inflate(getLayoutInflater());
                convertView = bind.getRoot();
                viewHolder = new ViewHolder(bind);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LoginSetBean loginSetBean = loginSetBeans.get(position);
            viewHolder.binding.nameTxt.setText(loginSetBean.itemStr);
            viewHolder.binding.versionTxt.setText(loginSetBean.contentStr);
            return convertView;
        }

        public class ViewHolder {
            LoginItemSettingBinding binding;

            ViewHolder(LoginItemSettingBinding bind) {
                this.binding = bind;
            }
        }
    }
}
