/*
 * Shows the signed-in user's nickname and email, and after the user confirms in SignOutDialog
 * sends a DELETE request with an empty form body to the logoff endpoint. A 200 code logs the user
 * out through IUser, clears BaseApplication.customNameBeans, resets every known device's display
 * name to the name its device object reports, and relaunches the app once the success tip is
 * dismissed. Any other code, or a network failure, only shows a failure tip and leaves the session
 * as it was.
 */
package com.garnetec.base_library.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.databinding.LoginActivitySignoutBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.dialog.SignOutDialog;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

public class SignOutActivity extends BaseActivity {

    private LoginActivitySignoutBinding binding;
    private final IUser iUser = IUser.getInstance();

    @Override
    public View getBindRootView() {
        // onCreateView dereferences binding, so it relies on this method having run first.
        binding = LoginActivitySignoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        binding.nickText.setText(iUser.getUserInfo().getNickname());
        binding.emailText.setText(iUser.getUserInfo().getEmail());
        // The request is not sent on click; closeAccountRequest runs only when the dialog calls it
        // back on confirmation.
        binding.signoutBtn.setOnClickListener(v -> new SignOutDialog(this,this::closeAccountRequest).show());
    }

    //注销账户
    private void closeAccountRequest(){
        // The loading view is dismissed first thing in both callbacks, so it never outlives the
        // response.
        LoginLoadingView.ShowLoginLoadingView(this);
        FormBody requestBody = new FormBody.Builder().build();
        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member/logoff", NetworkTypeEnum.NetworkType_Delete, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(SignOutActivity.this,TipHubMode.Hub_Failure,getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String string) {
                LoginLoadingView.DismissLoadingView();
                StateBean stateBean = GsonUtils.fromJson(string,StateBean.class);
                // Only a code of 200 counts as success; any other code shows the server's message
                // and keeps the user logged in.
                if(stateBean.getCode() == 200){
                    iUser.loginOut();
                    BaseApplication.customNameBeans.clear();
                    //刷新设备名称
                    if(!bleManager.deviceListBeans.isEmpty()){
                        // Custom names were cleared just above, so each device falls back to the
                        // name its device object carries.
                        for (DeviceBean deviceBean : bleManager.deviceListBeans.values()) {
                            deviceBean.setDeviceName(deviceBean.getDevice().getName());
                        }
                    }
                    Dialog dialog = TipsHubManager.ShowTipsHub(SignOutActivity.this,TipHubMode.Hub_Success,getString(R.string.zxcg));
                    if(dialog != null){
                        // Relaunch is tied to dismissal so the tip is seen first; if ShowTipsHub
                        // returns null the app is not relaunched.
                        dialog.setOnDismissListener(dialog1 -> AppUtils.relaunchApp());
                    }
                }else {
                    TipsHubManager.ShowTipsHub(SignOutActivity.this,TipHubMode.Hub_Failure,stateBean.getMessage());
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();
    }
}
