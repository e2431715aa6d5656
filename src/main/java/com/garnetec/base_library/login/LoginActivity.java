/*
 * Drives an email-and-password sign-in screen. onCreateView wires every control: the login button
 * checks the terms checkbox and the email, sends a form POST through NetworkManager, and on a 200
 * response stores the user in the IUser singleton, saves the email under "user_email" in the
 * "setting" preferences and posts a LoginEvent. The end of onCreateView reads that same preference
 * key to prefill the email field. Two LoginEditView listeners keep the login button enabled only
 * while both fields report valid input. Two ClickableSpan subclasses turn parts of the terms text
 * into links that open WebViewActivity.
 */
package com.garnetec.base_library.login;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.LoginActivityBinding;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.LoginBean;
import com.garnetec.base_library.login.bean.UserInfo;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.EncryptTools;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.views.EditTypeEnum;
import com.garnetec.base_library.login.views.LoginEditView;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Set by getBindRootView; onCreateView and every listener dereference it, so they rely on the
     * layout having been inflated first.
     */
    private LoginActivityBinding binding;

    @Override
    public View getBindRootView() {
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Closes this screen when a UserEvent_RegisterSuccess event arrives, so a successful
     * registration started from here also dismisses the login screen; every other LoginEnum value
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LoginEvent event) {
        if (event.getLoginEnum() == LoginEnum.UserEvent_RegisterSuccess) {
            finish();
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // Checks run in order and stop at the first failure: checkbox, then empty email, then
        // email format; each failure shows a tip and returns before any network call is made.
        binding.loginBtn.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            if (!binding.checkBox.isChecked()) {
                // Shakes the checkbox row horizontally between offsets -15 and 15: one 100 ms pass
                // plus five reversed repeats, six passes or about 600 ms in all.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.checkBoxLayout, "translationX", -15, 15);
                alphaAnimator.setDuration(100);
                alphaAnimator.setRepeatCount(5);
                alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                alphaAnimator.start();
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.qydbtytk));
                return;
            }
            // requireNonNull throws if the field reports no text object. The email is used exactly
            // as typed, while the password is trimmed of surrounding whitespace before encryption.
            String email = Objects.requireNonNull(binding.emailEdit.getText()).toString();
            String psw = Objects.requireNonNull(binding.pswEdit.getText()).toString().trim();
            // An empty email and a malformed one get the same red background and the same
            // R.string.qsrndyx tip; the empty string is caught here before the regex check.
            if (email.isEmpty()) {
                binding.emailEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.qsrndyx));
                return;
            }
            if (!RegexUtils.isEmail(email)) {
                binding.emailEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.qsrndyx));
                return;
            }
            // The first element of the returned array is sent as the password form field and the
            // second is passed to requestPostNetworkHeader alongside the body, so both must come
            // from this one call.
            String[] strings = EncryptTools.encryptPasswordDES(psw);
            FormBody formBody = new FormBody.Builder()
                    .add("email", email)
                    .add("password",strings[0])
                    .build();
            // Both onFailure and onSuccess dismiss this loading view first, so every completed
            // request clears it whatever its outcome.
            LoginLoadingView.ShowLoginLoadingView(this);
            NetworkManager.getInstance().requestPostNetworkHeader(formBody,
                    strings[1],
                    "/authentication/api/v1/client/login", new NetworkStateChangeListener() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LoginLoadingView.DismissLoadingView();
                    TipsHubManager.ShowTipsHub(LoginActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                }

                @Override
                public void onSuccess(Call call, String responseStr) {
                    LoginLoadingView.DismissLoadingView();
                    LoginBean bean = GsonUtils.fromJson(responseStr, LoginBean.class);
                    // Only code 200 counts as success; any other code shows the server's own
                    // message and keeps the screen open.
                    if (bean.getCode() == 200) {
                        UserInfo userInfo = bean.getData().getUser_info();
                        // The access token is copied onto the UserInfo before it goes to IUser, so
                        // the stored user object carries the token.
                        userInfo.setTokenValue(bean.getData().getAccess_token());
                        IUser iUser = IUser.getInstance();
                        iUser.setShopifyBean(userInfo.getShopify());
                        iUser.setUserInfo(userInfo);
                        // When either BaseApplication mode flag is set, login also syncs device
                        // data: the current device is submitted if bleManager reports a
                        // connection, otherwise the custom name list is initialised; both calls
                        // receive true.
                        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                            if (bleManager.isBleConnected()) {
                                BaseApplication.getInstance().submitCurrentConnectDevice(true);
                            } else {
                                BaseApplication.getInstance().initCustomNameList(true);
                            }
                        }
                        // Stores the email in the private "setting" file under the key that
                        // onCreateView reads to prefill the field on the next visit.
                        SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
                        sp.edit().putString("user_email", iUser.getUserInfo().getEmail()).apply();
                        // Posted before the success tip is shown, so subscribers react without
                        // waiting for the dialog to close.
                        EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_LoginSuccess));

                        Dialog dialog = TipsHubManager.ShowTipsHub(LoginActivity.this,
                                TipHubMode.Hub_Success,
                                getString(R.string.dlcg));
                        // The activity finishes when the success tip is dismissed; if ShowTipsHub
                        // returns null no listener is attached and the screen stays open.
                        if (dialog != null) {
                            dialog.setOnDismissListener(dialog1 -> finish());
                        }
                    } else {
                        TipsHubManager.ShowTipsHub(LoginActivity.this, TipHubMode.Hub_Failure, bean.getMessage());
                    }
                }
            });
        });
        // Both screens open on top of this one; a successful registration then closes it through
        // busMessageEventBus.
        binding.registerBtn.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        binding.forgetPsw.setOnClickListener(v -> startActivity(new Intent(this, ResetPswActivity.class)));
        binding.emailEditClean.setOnClickListener(v -> {
            binding.emailEdit.setText("");
            binding.emailEdit.requestFocus();
        });
        binding.pswEditClean.setOnClickListener(v -> {
            binding.pswEdit.setText("");
            binding.pswEdit.requestFocus();
        });
        // Flips between visible and masked password input types according to the button's selected
        // state, then writes back the text captured before the change.
        binding.eyeBtn.setOnClickListener(v -> {
            binding.eyeBtn.setSelected(!binding.eyeBtn.isSelected());
            String temp = Objects.requireNonNull(binding.pswEdit.getText()).toString();
            if (binding.eyeBtn.isSelected()) {
                binding.pswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                binding.pswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            binding.pswEdit.setText(temp);
        });
        //服务条款
        binding.checkBoxTxt.setMovementMethod(LinkMovementMethod.getInstance());
        // The two clickable ranges are found by searching the checkbox text for the
        // R.string.wyydbty_1 and R.string.wyydbty_2 strings, so that text must contain both
        // verbatim. Example: a match at index 10 with length 6 gives a span over [10, 16). The
        // LinkMovementMethod set above is what delivers clicks to these spans.
        String textStr = binding.checkBoxTxt.getText().toString();
        SpannableString spannableString = new SpannableString(textStr);
        ServiceClickableSpan serviceClickableSpan = new ServiceClickableSpan();
        PrivacyClickableSpan privacyClickableSpan = new PrivacyClickableSpan();

        int serviceStart = textStr.indexOf(getString(R.string.wyydbty_1));
        int serviceEnd = serviceStart + getString(R.string.wyydbty_1).length();
        int privacyStart = textStr.indexOf(getString(R.string.wyydbty_2));
        int privacyEnd = privacyStart + getString(R.string.wyydbty_2).length();

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing when text is inserted at its
        // edges.
        spannableString.setSpan(serviceClickableSpan, serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickableSpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.checkBoxTxt.setText(spannableString);
        // The button needs both fields valid: when one field turns ok it is enabled only if the
        // other's isOK() already holds, and when either turns not ok it is disabled at once. E.g.
        // a valid email then a valid password enables it; making the email invalid disables it
        // again. INVISIBLE hides the clear button but keeps its space in the layout.
        binding.emailEdit.setEditType(EditTypeEnum.EditTypeEmail, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                if (isOk) {
                    if (binding.pswEdit.isOK()) {
                        binding.loginBtn.setEnabled(true);
                    }
                } else {
                    binding.loginBtn.setEnabled(false);
                }
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                if (isEmpty) {
                    binding.emailEditClean.setVisibility(View.INVISIBLE);
                } else {
                    binding.emailEditClean.setVisibility(View.VISIBLE);
                }
            }
        });
        // Mirrors the email listener; an empty password also hides the visibility toggle.
        binding.pswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                if (isOk) {
                    if (binding.emailEdit.isOK()) {
                        binding.loginBtn.setEnabled(true);
                    }
                } else {
                    binding.loginBtn.setEnabled(false);
                }
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                if (isEmpty) {
                    binding.pswEditClean.setVisibility(View.INVISIBLE);
                    binding.eyeBtn.setVisibility(View.INVISIBLE);
                } else {
                    binding.pswEditClean.setVisibility(View.VISIBLE);
                    binding.eyeBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // A missing key yields "", which leaves the field untouched.
        SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
        String emailStr = sp.getString("user_email", "");
        if (!emailStr.isEmpty()) {
            binding.emailEdit.setText(emailStr);
        }
    }


    /**
     * Hides the navigation bar, pads the toolbar for the status bar, and picks dark or light
     * status bar icons from R.bool.is_dark.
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

    /**
     * 用户服务条款
     */
    public class ServiceClickableSpan extends ClickableSpan {

        /**
         * Opens the service agreement in WebViewActivity, passing its URL and title through the
         * "Web_url" and "Web_title" extras.
         */
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
            intent.putExtra("Web_url", getString(R.string.android_agreement_url));
            intent.putExtra("Web_title", getString(R.string.fwtk));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link styling, including the underline; only the color is
            // replaced afterwards.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0b6ede"));
        }
    }

    /**
     * 隐私条款
     */
    public class PrivacyClickableSpan extends ClickableSpan {

        /**
         * Same as the service span, but with the privacy URL and title resources.
         */
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
            intent.putExtra("Web_url", getString(R.string.android_privacy_url));
            intent.putExtra("Web_title", getString(R.string.ysxy));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0b6ede"));
        }
    }

}
