/*
 * Confirms an email address passed in the "emailStr" intent extra by having the user enter a
 * six-digit code. On open, the code field is focused, the soft keyboard is requested and a
 * 60-second countdown on the main-thread Handler keeps the resend button disabled. A complete
 * six-digit entry posts the email and code as a form. On a 200 code, the verified flag and email
 * are stored on IUser and in the "setting" preferences, a refresh event is posted and the screen
 * closes. After the countdown, tapping resend requests a new code and restarts the countdown.
 * onDestroy removes the pending tick.
 */
package com.garnetec.base_library.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.databinding.LoginActivityEmailVerifyBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.tuo.customview.VerificationCodeView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class EmailVerifyActivity extends BaseActivity {
    private LoginActivityEmailVerifyBinding binding;

    /**
     * Read from the launching intent and used both for display and as the "email" form field in
     * each request.
     */
    private String emailStr;
    /**
     * The user singleton is captured once; a successful verification mutates and saves it.
     */
    private final IUser iUser = IUser.getInstance();

    @Override
    public View getBindRootView() {
        binding = LoginActivityEmailVerifyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        Intent intent = getIntent();
        emailStr = intent.getStringExtra("emailStr");
        binding.emailText.setText(emailStr);

        binding.verificationCodeInput.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Submits only when exactly six characters have been entered, so a partial code
                // never reaches the server.
                if (binding.verificationCodeInput.getInputContent().length() == 6) {
                    KeyboardUtils.hideSoftInput(EmailVerifyActivity.this);
                    commitEmailVerifyCode();
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        // Focuses the code field so the keyboard opens into it; SHOW_IMPLICIT asks for the
        // keyboard without forcing it.
        EditText editText = binding.verificationCodeInput.getEditText();
        editText.requestFocus();
        //弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        // The countdown starts as soon as the screen opens; with time at 60, the first tick after
        // one second shows 59.
        binding.customTxt.setEnabled(false);
        timeHandler.postDelayed(timeRunnable, 1000);

        binding.customTxt.setOnClickListener(v -> getEmailVerify());
    }

    private void commitEmailVerifyCode() {
        //确认验证码输入是否正确
        FormBody requestBody = new FormBody.Builder().add("email", emailStr).add("code", binding.verificationCodeInput.getInputContent()).build();
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member/verify-email", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(EmailVerifyActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String data) {
                LoginLoadingView.DismissLoadingView();
                StateBean stateBean = GsonUtils.fromJson(data, StateBean.class);
                if (stateBean.getCode() == 200) {
                    // Updates the in-memory user first; save() then persists the changed info.
                    iUser.getUserInfo().setVerifyEmail(true);
                    iUser.getUserInfo().setEmail(emailStr);
                    iUser.save();

                    // The email is also written to the "setting" preferences under "user_email";
                    // apply() commits asynchronously.
                    SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
                    preferences.edit().putString("user_email", emailStr).apply();
                    //发送更新用户数据
                    EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_RefreshData));
                    finish();
                } else {
                    //失败 返回失败
                    TipsHubManager.ShowTipsHub(EmailVerifyActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                }
            }
        });
    }

    private void getEmailVerify() {
        //获取验证码
        FormBody requestBody = new FormBody.Builder().add("email", emailStr).build();
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member/verify-email-code", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(EmailVerifyActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String data) {
                LoginLoadingView.DismissLoadingView();
                StateBean stateBean = GsonUtils.fromJson(data, StateBean.class);
                if (stateBean.getCode() == 200) {
                    //成功
                    time = 60;
                    binding.customTxt.setEnabled(false);
                    timeHandler.postDelayed(timeRunnable, 1000);
                } else {
                    //失败 返回失败
                    TipsHubManager.ShowTipsHub(EmailVerifyActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).titleBar(R.id.toolbar).statusBarDarkFont(getResources().getBoolean(R.bool.is_dark)).navigationBarColor(R.color.transparent).init();
    }

    /**
     * Seconds remaining before resend is allowed; the runnable decrements it before display, so
     * the label counts 59 down to 1.
     */
    private int time = 60;
    /**
     * Bound to the main looper, so the runnable can update views directly.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            time--;
            // Trace: at time 1 the tick decrements to 0, re-enables the button, shows the plain
            // label and posts nothing more, so the chain stops.
            if (time <= 0) {
                //时间结束
                binding.customTxt.setEnabled(true);
                binding.customTxt.setText(getString(R.string.cxhqyzm));
            } else {
                binding.customTxt.setText(getString(R.string.cxhqyzm) + "(" + time + ")");
                // Each tick reposts itself one second later, keeping a single chain running until
                // the counter reaches zero.
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes any queued tick so the runnable does not touch the binding after the activity is
        // destroyed.
        timeHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }
}
