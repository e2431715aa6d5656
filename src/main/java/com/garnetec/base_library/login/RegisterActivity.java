/*
 * Collects email, nickname and two password entries, registers the account with a JSON POST and,
 * when the server answers with code 200, logs in with the same email and password before closing.
 * The three LoginEditView listeners and the nickname watcher together keep the register button
 * enabled only while every field passes its check. The click handler also requires the agreement
 * checkbox to be ticked and the two passwords to match. The loading view shown on the register
 * click stays up across both requests and is dismissed by whichever callback ends the chain. Login
 * starts through loginHandler on the main looper 100 ms after the register response; its result
 * fills the IUser singleton, saves the email, posts a LoginEvent and finishes the activity when
 * the success tip is dismissed.
 */
package com.garnetec.base_library.login;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.LoginActivityRegisterBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.LoginBean;
import com.garnetec.base_library.login.bean.UserInfo;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.EncryptTools;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.EditTypeEnum;
import com.garnetec.base_library.login.views.LoginEditView;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {
    /**
     * Set in getBindRootView, which must run before onCreateView and before any listener or
     * loginByUser reads a view through it.
     */
    private LoginActivityRegisterBinding binding;
    /**
     * Bound to the main looper, so loginByUser, which reads views, runs on the UI thread whichever
     * thread delivers the register response.
     */
    private final Handler loginHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is posted; it reads the email and password fields when it runs, not
     * when registration was requested.
     */
    private final Runnable loginRunnable = this::loginByUser;

    @Override
    public View getBindRootView() {
        binding = LoginActivityRegisterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The toolbar back arrow closes the screen without sending any request.
        binding.toolbar.setNavigationOnClickListener(v -> finish());

//        输入框
        binding.emailEditClean.setOnClickListener(v -> {
            binding.emailEdit.setText("");
            binding.emailEdit.requestFocus();
        });
        binding.nickEditClean.setOnClickListener(v -> {
            binding.nickEdit.setText("");
            binding.nickEdit.requestFocus();
        });
        binding.pswEditClean.setOnClickListener(v -> {
            binding.pswEdit.setText("");
            binding.pswEdit.requestFocus();
        });
        binding.rePswEditClean.setOnClickListener(v -> {
            binding.rePswEdit.setText("");
            binding.rePswEdit.requestFocus();
        });
        // A selected eye button means the password is visible: the click flips the state, then
        // switches the input type between the visible and hidden password variations.
        binding.eyeBtn.setOnClickListener(v -> {
            binding.eyeBtn.setSelected(!binding.eyeBtn.isSelected());
            // The text is captured before the input type changes and written back afterwards, so
            // the field keeps the same content under the new mode; requireNonNull throws if
            // getText returns null.
            String input = Objects.requireNonNull(binding.pswEdit.getText()).toString();
            if (binding.eyeBtn.isSelected()) {
                binding.pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else {
                binding.pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.pswEdit.setText(input);
        });
        // Same toggle for the confirmation field, driven by its own reEyeBtn state, so the two
        // fields are shown or hidden independently.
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

        //        协议
        binding.checkBoxTxt.setMovementMethod(LinkMovementMethod.getInstance());
        String checkBoxTxt = binding.checkBoxTxt.getText().toString();
        SpannableString spannableString = new SpannableString(checkBoxTxt);
        RegisterActivity.ServiceClickableSpan serviceSpan = new RegisterActivity.ServiceClickableSpan();
        RegisterActivity.PrivacyClickableSpan privacySpan = new RegisterActivity.PrivacyClickableSpan();
        // Span ranges come from locating the two resource strings inside the checkbox text. Both
        // must appear there, because indexOf returns -1 otherwise and setSpan rejects a negative
        // start. Only the first occurrence of each string is linked.
        int serviceStart = checkBoxTxt.indexOf(getString(R.string.wyydbty_1));
        int serviceEnd = serviceStart + getString(R.string.wyydbty_1).length();
        int privacyStart = checkBoxTxt.indexOf(getString(R.string.wyydbty_2));
        int privacyEnd = privacyStart + getString(R.string.wyydbty_2).length();
        // Exclusive-exclusive spans do not grow when text is inserted at their edges.
        spannableString.setSpan(serviceSpan, serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.checkBoxTxt.setText(spannableString);

        // The field listeners control whether the button is enabled, but neither the agreement
        // checkbox nor the password match is part of that rule, so this click checks both before
        // sending anything.
        binding.registerBtn.setOnClickListener(v -> {
            if (!binding.checkBox.isChecked()) {
                // Shakes the checkbox row: one pass plus 5 repeats of 100 ms each, with every
                // other pass reversed, gives 6 passes, about 600 ms of movement between -15 and 15
                // px.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.checkBoxLayout, "translationX", -15, 15);
                objectAnimator.setDuration(100);
                objectAnimator.setRepeatCount(5);
                objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator.start();
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.qydbtytk));
                return;
            }

            String email = Objects.requireNonNull(binding.emailEdit.getText()).toString();
            String nickName = binding.nickEdit.getText().toString();
            String psw = Objects.requireNonNull(binding.pswEdit.getText()).toString();
            String repsw = Objects.requireNonNull(binding.rePswEdit.getText()).toString();
            // contentEquals compares characters, so two identical passwords pass even though they
            // are distinct String objects.
            if (!psw.contentEquals(repsw)) {
                // Both password fields are marked red and no request is sent.
                binding.pswEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                binding.rePswEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.lcsrdxmmbyzqcxsr));
                return;
            }

            // The register body is a JSON object with the email, the nickname and the password as
            // typed; the login step below sends the password through EncryptTools instead.
            HashMap<String, String> map = new HashMap<>();
            map.put("email", email);
            map.put("nickname", nickName);
            map.put("password", psw);
            // Shown here and left up through the follow-up login; register failure, a non-200
            // register code, and both login callbacks each dismiss it.
            LoginLoadingView.ShowLoginLoadingView(this);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(GsonUtils.toJson(map), JSON);
            NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/member/register", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LoginLoadingView.DismissLoadingView();
                    TipsHubManager.ShowTipsHub(RegisterActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                }
                @Override
                public void onSuccess(@NonNull Call call, @NonNull String message) {
                    StateBean bean = GsonUtils.fromJson(message, StateBean.class);
                    // Only code 200 continues to login. Any other code dismisses the loading view,
                    // shows the server's message and ends the flow.
                    if (bean.getCode() == 200) {
                        // Registered: log in with the same credentials
                        loginHandler.postDelayed(loginRunnable, 100);
                    }else {
                        LoginLoadingView.DismissLoadingView();
                        TipsHubManager.ShowTipsHub(RegisterActivity.this, TipHubMode.Hub_Failure,
                                bean.getMessage());
                    }
                }
            });
        });


        // This enable rule is shared by the three LoginEditView listeners: the button turns on
        // only when this field and the other two report isOK and the nickname is non-empty. When
        // all three are OK but the nickname is empty, the button keeps its current state; the
        // nickname watcher is what turns it off in that case.
        binding.emailEdit.setEditType(EditTypeEnum.EditTypeEmail, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                if (isOk && binding.rePswEdit.isOK() && binding.pswEdit.isOK()) {
                    if (!binding.nickEdit.getText().toString().isEmpty()) {
                        binding.registerBtn.setEnabled(true);
                    }
                    return;
                }
                binding.registerBtn.setEnabled(false);
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                // INVISIBLE rather than GONE keeps the clear button's space reserved, so showing
                // it does not change the layout.
                binding.emailEditClean.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Same rule as the email listener, with this field's isOk taking the place of the password
        // check.
        binding.pswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                if (isOk && binding.rePswEdit.isOK() && binding.emailEdit.isOK()) {
                    if (!binding.nickEdit.getText().toString().isEmpty()) {
                        binding.registerBtn.setEnabled(true);
                    }
                    return;
                }
                binding.registerBtn.setEnabled(false);
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                binding.pswEditClean.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                // The eye toggle hides together with the text, so an empty field shows neither
                // button.
                binding.eyeBtn.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Same rule again, for the confirmation field.
        binding.rePswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {
                if (isOk && binding.pswEdit.isOK() && binding.emailEdit.isOK()) {
                    if (!binding.nickEdit.getText().toString().isEmpty()) {
                        binding.registerBtn.setEnabled(true);
                    }
                    return;
                }
                binding.registerBtn.setEnabled(false);
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                binding.rePswEditClean.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                binding.reEyeBtn.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Only afterTextChanged is used. It recomputes the whole enable rule from the current
        // nickname and the three isOK states, so typing or clearing the nickname can turn the
        // button on or off.
        binding.nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.registerBtn.setEnabled(!s.toString().isEmpty() && binding.emailEdit.isOK()
                        && binding.pswEdit.isOK() && binding.rePswEdit.isOK());
            }
        });
    }

    /**
     * Runs from loginRunnable after a successful registration and reads the email and password
     * fields again at that moment. encryptPasswordDES returns an array: its first element is sent
     * in the form as the password, and its second is passed to requestPostNetworkHeader alongside
     * the form.
     */
    private void loginByUser(){
        String email = Objects.requireNonNull(binding.emailEdit.getText()).toString();
        String psw = Objects.requireNonNull(binding.pswEdit.getText()).toString();
        String[] encryptRet = EncryptTools.encryptPasswordDES(psw);
        FormBody formBody = new FormBody.Builder().add("email",email)
                .add("password",encryptRet[0])
                .build();
        String route = "/authentication/api/v1/client/login";
        NetworkManager.getInstance().
                requestPostNetworkHeader(formBody,encryptRet[1],route, new NetworkStateChangeListener() {
                    @Override
                    public void onSuccess(@NonNull Call call,@NonNull String message) {
                        // Dismissed before parsing, so the loading view closes whatever code the
                        // login response carries.
                        LoginLoadingView.DismissLoadingView();
                        LoginBean bean = GsonUtils.fromJson(message,LoginBean.class);
                        if (bean.getCode() == 200){
                            // The access token is stored on the UserInfo before the object is
                            // handed to the IUser singleton, so later readers of the user see it
                            // with the token set.
                            UserInfo userInfo = bean.getData().getUser_info();
                            userInfo.setTokenValue(bean.getData().getAccess_token());

                            IUser user = IUser.getInstance();
                            user.setShopifyBean(userInfo.getShopify());
                            user.setUserInfo(userInfo);
                            // When either application mode flag is set, the branch calls
                            // submitCurrentConnectDevice(true) if bleManager reports a connection
                            // and initCustomNameList(true) otherwise. With neither flag set,
                            // neither is called.
                            if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                                if (bleManager.isBleConnected()) {
                                    BaseApplication.getInstance().submitCurrentConnectDevice(true);
                                } else {
                                    BaseApplication.getInstance().initCustomNameList(true);
                                }
                            }
                            // The email saved under user_email in the setting preferences comes
                            // from the stored UserInfo, not the typed field; apply writes it
                            // asynchronously.
                            getSharedPreferences("setting", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("user_email",user.getUserInfo().getEmail())
                                    .apply();

                            // EventBus subscribers are told of the registration before the success
                            // tip is shown.
                            EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_RegisterSuccess));
                            Dialog dialog = TipsHubManager.ShowTipsHub(RegisterActivity.this, TipHubMode.Hub_Success,
                                    getString(R.string.zccg));
                            // The activity finishes only when the success tip is dismissed; if
                            // ShowTipsHub returns no dialog, the screen stays open.
                            if (dialog != null) {
                                dialog.setOnDismissListener(dialog1 -> finish());
                            }

                            return;
                        }
                        // A login failure after a successful registration shows only the server's
                        // message and leaves the screen open.
                        TipsHubManager.ShowTipsHub(RegisterActivity.this,
                                TipHubMode.Hub_Failure, bean.getMessage());
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LoginLoadingView.DismissLoadingView();
                        TipsHubManager.ShowTipsHub(RegisterActivity.this,
                                TipHubMode.Hub_Failure,
                                getString(R.string.wlycqjcwl));
                    }
                });
    }

    @Override
    public void initToolbar() {
        // Hides the navigation bar, keeps the toolbar clear of the status bar, and takes dark or
        // light status bar icons from the is_dark boolean resource.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();
    }

    /**
     * Link for the first resource string in the checkbox text: opens WebViewActivity with the
     * agreement URL and title passed as the Web_url and Web_title extras.
     */
    public class ServiceClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
            intent.putExtra("Web_url",getString(R.string.android_agreement_url));
            intent.putExtra("Web_title",getString(R.string.fwtk));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link styling, such as the underline, and only the color is
            // then replaced.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0b6ede"));
        }
    }

    /**
     * Same as ServiceClickableSpan, but for the privacy URL and title.
     */
    public class PrivacyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
            intent.putExtra("Web_url",getString(R.string.android_privacy_url));
            intent.putExtra("Web_title",getString(R.string.ysxy));
            startActivity(intent);
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0b6ede"));
        }
    }
}
