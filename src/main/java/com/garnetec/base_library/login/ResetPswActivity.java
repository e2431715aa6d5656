/*
 * Resets a forgotten password in two requests: the code button POSTs the email as a form to
 * request a verification code, and the reset button PUTs the email, new password and code as JSON.
 * The four LoginEditView listeners keep the reset button enabled only while all four fields pass
 * their checks, and the code button only while the email does. After a code request answered with
 * code 200, customRunnable counts down once a second on the main looper, showing the remaining
 * seconds on the code button and re-enabling it at zero; onDestroy stops the countdown. A
 * successful reset shows a tip and finishes the activity when the tip is dismissed.
 */
package com.garnetec.base_library.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.databinding.LoginActivityResetPswBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.EditTypeEnum;
import com.garnetec.base_library.login.views.LoginEditView;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResetPswActivity extends BaseActivity {
    private LoginActivityResetPswBinding binding;
    /**
     * Seconds left before the code button is re-enabled; set back to 60 on each successful code
     * request and decremented by customRunnable.
     */
    private int allCount = 60;
    private final Handler customHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run takes one second off, then either shows the new value and reposts itself, or at
     * zero restores the button label and re-enables the button. From 60, the first tick shows 59S,
     * the 59th shows 1S, and the 60th, about 60 s after the request, restores the button.
     */
    private final Runnable customRunnable = new Runnable() {
        @Override
        public void run() {
            allCount = allCount - 1;
            if (allCount >= 1){
                binding.codeBtn.setText(allCount + "S");
                customHandler.postDelayed(customRunnable,1000);
            }else {
                binding.codeBtn.setText(getString(R.string.hqyzm));
                binding.codeBtn.setEnabled(true);
            }
        }
    };

    @Override
    public View getBindRootView() {
        // Must run before onCreateView and before customRunnable touches codeBtn.
        binding = LoginActivityResetPswBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        binding.emailEditClean.setOnClickListener(v -> {
            binding.emailEdit.setText("");
            binding.emailEdit.requestFocus();
        });
        // A selected eye button means visible; the text is captured and written back around the
        // input type change, so the content stays the same.
        binding.eyeBtn.setOnClickListener(v -> {
            binding.eyeBtn.setSelected(!binding.eyeBtn.isSelected());
            String input = Objects.requireNonNull(binding.pswEdit.getText()).toString();
            if (binding.eyeBtn.isSelected()) {
                binding.pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else {
                binding.pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.pswEdit.setText(input);
        });
        // Independent toggle for the confirmation field, driven by reEyeBtn's own state.
        binding.reEyeBtn.setOnClickListener(v -> {
            binding.reEyeBtn.setSelected(!binding.reEyeBtn.isSelected());
            String input = Objects.requireNonNull(binding.rePswEdit.getText()).toString();
            if (binding.reEyeBtn.isSelected()) {
                binding.rePswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else {
                binding.rePswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.rePswEdit.setText(input);
        });
        binding.pswEditClean.setOnClickListener(v -> {
            binding.pswEdit.setText("");
            binding.pswEdit.requestFocus();
        });
        binding.rePswEditClean.setOnClickListener(v -> {
            binding.rePswEdit.setText("");
            binding.rePswEdit.requestFocus();
        });

        // The code button follows email validity alone, since requesting a code needs only the
        // email; the reset button needs all four fields to report isOK.
        binding.emailEdit.setEditType(EditTypeEnum.EditTypeEmail, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                binding.codeBtn.setEnabled(isOk);
                binding.restPswBtn.setEnabled(isOk &&
                        binding.codeEdit.isOK() &&
                        binding.pswEdit.isOK() &&
                        binding.rePswEdit.isOK());
            }
            @Override
            public void isEmpty(boolean isEmpty) {
                binding.emailEditClean.setVisibility(isEmpty? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Each password listener repeats the four-field check, with its own isOk taking the place
        // of that field's isOK call.
        binding.pswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                binding.restPswBtn.setEnabled(isOk &&
                        binding.emailEdit.isOK() &&
                        binding.rePswEdit.isOK() &&
                        binding.codeEdit.isOK());
            }
            @Override
            public void isEmpty(boolean isEmpty) {
                binding.pswEditClean.setVisibility(isEmpty? View.INVISIBLE : View.VISIBLE);
                binding.eyeBtn.setVisibility(isEmpty? View.INVISIBLE : View.VISIBLE);
            }
        });
        binding.rePswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                binding.restPswBtn.setEnabled(isOk &&
                        binding.emailEdit.isOK() &&
                        binding.pswEdit.isOK() &&
                        binding.codeEdit.isOK());
            }
            @Override
            public void isEmpty(boolean isEmpty) {
                binding.rePswEditClean.setVisibility(isEmpty? View.INVISIBLE : View.VISIBLE);
                binding.reEyeBtn.setVisibility(isEmpty? View.INVISIBLE : View.VISIBLE);
            }
        });
        // The code field has no clear button, so its isEmpty callback does nothing.
        binding.codeEdit.setEditType(EditTypeEnum.EditTypeCode, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                binding.restPswBtn.setEnabled(isOk &&
                        binding.emailEdit.isOK() &&
                        binding.pswEdit.isOK() &&
                        binding.rePswEdit.isOK());
            }
            @Override
            public void isEmpty(boolean isEmpty) {
            }
        });

        // The enable rule guarantees each field passed its own check, but the two passwords are
        // compared only here, before the loading view is shown.
        binding.restPswBtn.setOnClickListener(v -> {
            String email = Objects.requireNonNull(binding.emailEdit.getText()).toString();
            String psw = Objects.requireNonNull(binding.pswEdit.getText()).toString();
            String repsw = Objects.requireNonNull(binding.rePswEdit.getText()).toString();
            String code = Objects.requireNonNull(binding.codeEdit.getText()).toString();
            // On a mismatch, only a tip is shown; no request is sent and the loading view never
            // appears.
            if (!psw.contentEquals(repsw)) {
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.lcsrdxmmbyzqcxsr));
                return;
            }
            LoginLoadingView.ShowLoginLoadingView(this);
            // JSON body with the email, the new password as typed and the code, sent as a PUT.
            HashMap<String, String> map = new HashMap<>();
            map.put("email", email);
            map.put("password", psw);
            map.put("code", code);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(GsonUtils.toJson(map), JSON);
            NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/member/forget-password", NetworkTypeEnum.NetworkType_Put, new NetworkStateChangeListener() {
                @Override
                public void onFailure(@NonNull Call call,@NonNull IOException e) {
                    LoginLoadingView.DismissLoadingView();
                    TipsHubManager.ShowTipsHub(ResetPswActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                }
                @Override
                public void onSuccess(@NonNull Call call,@NonNull String message) {
                    LoginLoadingView.DismissLoadingView();
                    StateBean bean = GsonUtils.fromJson(message, StateBean.class);
                    // On code 200, the activity finishes once the success tip is dismissed, and
                    // stays open if no dialog is returned. Any other code shows the server's
                    // message.
                    if (bean.getCode() == 200) {
                        Dialog dialog = TipsHubManager.ShowTipsHub(ResetPswActivity.this, TipHubMode.Hub_Success,
                                getString(R.string.mmxgcgqsyxmmcxdl));
                        if (dialog != null) {
                            dialog.setOnDismissListener(dialog1 -> finish());
                        }
                        return;
                    }
                    TipsHubManager.ShowTipsHub(ResetPswActivity.this, TipHubMode.Hub_Failure,
                            bean.getMessage());
                }
            });
        });
        // Requests a code for the typed email as a form POST. The countdown starts only after the
        // server answers with code 200, so a failed request leaves the button usable.
        binding.codeBtn.setOnClickListener(v -> {
            String email = Objects.requireNonNull(binding.emailEdit.getText()).toString();
            FormBody formBody = new FormBody.Builder().add("email",email).build();
            LoginLoadingView.ShowLoginLoadingView(this);
            NetworkManager.getInstance().requestNetwork(formBody,
                    "/client/api/v1/member/forget-password-code",
                    NetworkTypeEnum.NetworkType_Post,
                    new NetworkStateChangeListener() {
                @Override
                public void onFailure(@NonNull Call call,@NonNull IOException e) {
                    LoginLoadingView.DismissLoadingView();
                    TipsHubManager.ShowTipsHub(ResetPswActivity.this, TipHubMode.Hub_Failure,
                            getString(R.string.wlycqjcwl));
                }
                @Override
                public void onSuccess(@NonNull Call call,@NonNull String message) {
                    LoginLoadingView.DismissLoadingView();
                    StateBean bean = GsonUtils.fromJson(message, StateBean.class);
                    if (bean.getCode() == 200){
                        // Start the resend countdown
                        allCount = 60;
                        binding.codeBtn.setEnabled(false);
                        customHandler.removeCallbacks(customRunnable);
                        customHandler.postDelayed(customRunnable,1000);
                    }else {
                        TipsHubManager.ShowTipsHub(ResetPswActivity.this, TipHubMode.Hub_Failure,
                                bean.getMessage());
                    }
                }
            });
        });

    }

    @Override
    protected void onDestroy() {
        // Removes a pending countdown tick, which would otherwise run after destroy and write to
        // the binding's views.
        customHandler.removeCallbacks(customRunnable);
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        // Same bar setup as registration: hidden navigation bar, toolbar kept clear of the status
        // bar, and icon darkness taken from is_dark.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();
    }
}
