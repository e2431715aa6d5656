/*
 * Collects a feedback report: product name, email, issue type, issue text and an agreement
 * checkbox, plus a sales channel and order number when BaseApplication.isBeYourLoverMode is set.
 * Submit checks the fields in a fixed order and stops at the first failure with a tip. When all
 * pass, it builds a DiagnosisBean from the form, the app version, phone and permission state and
 * one entry per device in bleManager.deviceListBeans. That bean is sent as JSON through
 * NetworkManager to Diagnosis_URL. A response code of 200 shows a success tip whose dismissal
 * closes the page. The agreement text gets two clickable spans that open WebViewActivity, and the
 * email field is prefilled from the "setting" preferences.
 */
package com.garnetec.base_library.diagnosis;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.databinding.DiagnosisActivitySubmitBinding;
import com.garnetec.base_library.diagnosis.bean.DiagnosisBean;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.tools.SexXPopupCallback;
import com.garnetec.base_library.login.views.EditTypeEnum;
import com.garnetec.base_library.login.views.LoginEditView;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 故障诊断页面的意见编写页面
 */
public class DiagnosisSubmitActivity extends BaseActivity {

    private DiagnosisActivitySubmitBinding binding;

    /**
     * 0 means no type chosen; otherwise it is the 1-based position in typeStrings (the third entry
     * gives 3) and is sent as issueType.
     */
    private int selectTypeIndex = 0;

    /**
     * -1 means no channel chosen, 1 the first popup option and 0 the second. It is only checked
     * and sent in isBeYourLoverMode.
     */
    private int selectChannelIndex = -1;

    private String[] typeStrings;

    @Override
    public View getBindRootView() {
        binding = DiagnosisActivitySubmitBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {

        // Eleven entries whose order fixes the submitted numbers: index i is sent as issueType i +
        // 1, so reordering changes what the server receives.
        typeStrings = new String[11];
        typeStrings[0] = getString(R.string.AppGongNeng);
        typeStrings[1] = getString(R.string.AppLywflj);
        typeStrings[2] = getString(R.string.AppLyyc);
        typeStrings[3] = getString(R.string.AppLydklj);
        typeStrings[4] = getString(R.string.AppYcbk);
        typeStrings[5] = getString(R.string.cpgn);
        typeStrings[6] = getString(R.string.cpcd);
        typeStrings[7] = getString(R.string.cpwfkj);
        typeStrings[8] = getString(R.string.cpyckd);
        typeStrings[9] = getString(R.string.cpzygd);
        typeStrings[10] = getString(R.string.qtwt);

        binding.submitButton.setOnClickListener(v -> {
            if (!binding.checkBox.isChecked()) {
                // Shakes the checkbox row between -15 and 15 px: 100 ms per pass, 5 reversing
                // repeats, so 6 passes and about 600 ms. No other field is checked until the box
                // is ticked.
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(binding.checkBoxLayout, "translationX", -15.0f, 15.0f);
                mObjectAnimator.setDuration(100);
                mObjectAnimator.setRepeatCount(5);
                mObjectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                mObjectAnimator.start();
                TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Info, getString(R.string.qydbtytk));
            } else {
                String mProductName = binding.productEdit.getText().toString();
                String mIssueContent = binding.contentEdit.getText().toString();
                // requireNonNull throws if the email field returns null text instead of treating
                // it as empty.
                String mEmailValue = Objects.requireNonNull(binding.emailEdit.getText()).toString();
                KeyboardUtils.hideSoftInput(DiagnosisSubmitActivity.this);
                // Check order: product, email empty, email format, type, content, then channel.
                // Only the first failing field turns red, and nothing here resets a red background
                // afterwards.
                if (mProductName.isEmpty()) {
                    binding.productEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Info, getString(R.string.qsrcpmc));
                } else if (mEmailValue.isEmpty()) {
                    binding.emailEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Info, getString(R.string.qsrndyx));
                } else if (!RegexUtils.isEmail(mEmailValue)) {
                    binding.emailEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Info, getString(R.string.qsrndyx));
                } else if (selectTypeIndex == 0) {
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Info, getString(R.string.qxzwtlx));
                } else if (mIssueContent.isEmpty()) {
                    binding.contentEdit.setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Info, getString(R.string.qsrndwt));
                } else if (BaseApplication.isBeYourLoverMode && selectChannelIndex == -1) {
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Info, getString(R.string.diagnosis_qxzgmqd));
                } else {
                    DiagnosisBean diagnosisBean = new DiagnosisBean();
                    diagnosisBean.setProduct(mProductName);
                    diagnosisBean.setEmail(mEmailValue);
                    diagnosisBean.setIssue(mIssueContent);
                    diagnosisBean.setIssueType(selectTypeIndex);
                    diagnosisBean.setVersion(AppUtils.getAppVersionName());

                    if (BaseApplication.isBeYourLoverMode) {
                        diagnosisBean.setSalesChannel(selectChannelIndex);
                        // Found by its "number_edit" tag. If no such view exists, or its text is
                        // null, the order number is left unset.
                        LoginEditView channel_edit = binding.getRoot().findViewWithTag("number_edit");
                        if (channel_edit != null) {
                            if (channel_edit.getText() != null) {
                                diagnosisBean.setOrderNumber(channel_edit.getText().toString());
                            }
                        }
                    }

                    DiagnosisBean.DeviceBean deviceBean = new DiagnosisBean.DeviceBean();
                    deviceBean.setBrand(DeviceUtils.getManufacturer());
                    deviceBean.setModel(DeviceUtils.getModel());
                    // The OS type is sent as the constant 1.
                    deviceBean.setOsType(1);
                    deviceBean.setOsVersion(DeviceUtils.getSDKVersionName());
                    // Bluetooth state and authorization are sent as 1/0 flags, as is location
                    // permission below.
                    deviceBean.setBluetoothStatus(BluetoothTools.isBluetoothOn(DiagnosisSubmitActivity.this) ? 1 : 0);
                    deviceBean.setBluetoothAuth(BluetoothTools.isBluetoothAuth(DiagnosisSubmitActivity.this) ? 1 : 0);
                    if (ContextCompat.checkSelfPermission(DiagnosisSubmitActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                        deviceBean.setLocationAuth(1);
                    } else {
                        deviceBean.setLocationAuth(0);
                    }
                    // The deviceMac field is filled with the Android ID from DeviceUtils.
                    deviceBean.setDeviceMac(DeviceUtils.getAndroidID());
                    diagnosisBean.setDevice(deviceBean);

                    ArrayList<DiagnosisBean.ToyBean> listBeans = new ArrayList<>();
                    // Copies the map's values so the loop walks a fixed list while other code may
                    // change the concurrent map.
                    ArrayList<DeviceBean> deviceBeans = new ArrayList<>(bleManager.deviceListBeans.values());
                    for (DeviceBean mDeviceBean : deviceBeans) {
                        DiagnosisBean.ToyBean mToyBean = new DiagnosisBean.ToyBean();
                        mToyBean.setModel(mDeviceBean.getDevice().getName());
                        // Only the connected device, matched by reference, gets linkStatus 1 and
                        // the current battery; every other entry gets 0 and 0.
                        if (bleManager.isBleConnected() && bleManager.currConnectBean == mDeviceBean) {
                            mToyBean.setLinkStatus(1);
                            mToyBean.setElectricQuantity(bleManager.getBattery());
                        } else {
                            mToyBean.setLinkStatus(0);
                            mToyBean.setElectricQuantity(0);
                        }
                        // Concatenating "" turns the firmware version into the string the ToyBean
                        // expects.
                        mToyBean.setFirmwareVersion(mDeviceBean.getFirmwareVersion() + "");
                        mToyBean.setSerialNumber(mDeviceBean.getDevice().getAddress());
                        listBeans.add(mToyBean);
                    }
                    diagnosisBean.setToys(listBeans);

                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // The whole bean is serialized by Gson and sent as a UTF-8 JSON body.
                    RequestBody mRequestBody = RequestBody.create(GsonUtils.toJson(diagnosisBean), JSON);

                    // The loading hub is hidden in both callbacks, so it never outlives the
                    // request.
                    LoadingHubManager.ShowLoadingHub(DiagnosisSubmitActivity.this);
                    NetworkManager.getInstance().requestNorBasePostNetwork(mRequestBody, NetworkManager.Diagnosis_URL, new NetworkStateChangeListener() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LoadingHubManager.HiddenLoadingHub();
                            TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Failure,
                                    getString(R.string.wlycqjcwl));
                        }

                        @Override
                        public void onSuccess(Call call, String mData) {
                            LoadingHubManager.HiddenLoadingHub();
                            StateBean mStateBean = GsonUtils.fromJson(mData, StateBean.class);
                            // Any code other than 200 shows a failure tip and leaves the form
                            // filled, so the user can submit again.
                            if (mStateBean.getCode() != 200) {
                                TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Failure,
                                        getString(R.string.tjsb));
                            } else {
                                Dialog mDialog = TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Success,
                                        getString(R.string.tjcg));
                                // The page closes only when the success tip is dismissed; if
                                // ShowTipsHub returns null, it stays open.
                                if (mDialog != null) {
                                    mDialog.setOnDismissListener(dialog -> {
                                        finish();
                                    });
                                }

                            }
                        }
                    });
                }
            }
        });

        // Only emptiness matters here: it toggles the clear button, and validity is checked at
        // submit.
        binding.emailEdit.setEditType(EditTypeEnum.EditTypeEmail, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOk) {

            }

            @Override
            public void isEmpty(boolean isEmpty) {
                binding.emailEditClean.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            }
        });

        binding.emailEditClean.setOnClickListener(v -> {
            binding.emailEdit.setText("");
        });

        binding.productEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims before testing, so text of only spaces hides the clear button.
                if (editable.toString().trim().isEmpty()) {
                    binding.productEditClean.setVisibility(View.INVISIBLE);
                } else {
                    binding.productEditClean.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.productEditClean.setOnClickListener(v -> {
            binding.productEdit.setText("");
        });

        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        binding.checkBoxTxt.setMovementMethod(LinkMovementMethod.getInstance());
        String mContent = binding.checkBoxTxt.getText().toString();
        SpannableString mSpannableString = new SpannableString(mContent);
        ServiceClickableSpan mServiceClickableSpan = new ServiceClickableSpan();
        PrivacyClickableSpan mPrivacyClickableSpan = new PrivacyClickableSpan();
        // Spans are placed by finding the wyydbty_1 and wyydbty_2 strings inside the checkbox
        // text, so both must occur in it. For example, "ab XY cd" with "XY" gives start 3 and end
        // 5.
        int serviceClickStart = mContent.indexOf(getString(R.string.wyydbty_1));
        int serviceClickEnd = serviceClickStart + getString(R.string.wyydbty_1).length();
        int privacyClickStart = mContent.indexOf(getString(R.string.wyydbty_2));
        int privacyClickEnd = privacyClickStart + getString(R.string.wyydbty_2).length();
        mSpannableString.setSpan(mServiceClickableSpan, serviceClickStart, serviceClickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(mPrivacyClickableSpan, privacyClickStart, privacyClickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.checkBoxTxt.setText(mSpannableString);

        binding.typeEdit.setOnClickListener(v -> {
            // Tapping presets the first type and index 1, so closing the popup without a choice
            // keeps that type. A choice then stores position + 1.
            binding.typeEdit.setText(typeStrings[0]);
            selectTypeIndex = 1;
            XPopup.Builder typePopup = new XPopup.Builder(DiagnosisSubmitActivity.this);
            // isDestroyOnDismiss(true) builds a new popup on each tap.
            typePopup.isDestroyOnDismiss(true).setPopupCallback(new SexXPopupCallback()).asBottomList(getString(R.string.wtlx),
                    typeStrings, (position, text) -> {
                        binding.typeEdit.setText(text);
                        selectTypeIndex = position + 1;
                    }).show();
        });

        SharedPreferences mSharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        // A non-empty "user_email" value under "setting" is put into the email field at start.
        String lastInputEmail = mSharedPreferences.getString("user_email", "");
        if (!lastInputEmail.isEmpty()) {
            binding.emailEdit.setText(lastInputEmail);
        }

        if (BaseApplication.isBeYourLoverMode) {
            // The channel view is looked up by its "channel_text" tag and wired only in
            // isBeYourLoverMode.
            TextView channel_txt = binding.getRoot().findViewWithTag("channel_text");
            if (channel_txt != null) {
                channel_txt.setOnClickListener(v -> {
                    // Like the type field, tapping presets the first option (index 1). Picking
                    // position 0 stores 1, and position 1 stores 0.
                    selectChannelIndex = 1;
                    channel_txt.setText(getString(R.string.diagnosis_ymx));
                    String[] channel_list = new String[2];
                    channel_list[0] = getString(R.string.diagnosis_ymx);
                    channel_list[1] = getString(R.string.diagnosis_qt);
                    XPopup.Builder typePopup = new XPopup.Builder(DiagnosisSubmitActivity.this);
                    typePopup.isDestroyOnDismiss(true).setPopupCallback(new SexXPopupCallback()).asBottomList(getString(R.string.diagnosis_qxzgmqd),
                            channel_list, (position, text) -> {
                                channel_txt.setText(text);
                                if (position == 0) {
                                    selectChannelIndex = 1;
                                } else {
                                    selectChannelIndex = 0;
                                }
                            }).show();
                });
            }
        }

    }

    @Override
    public void initToolbar() {
        // Same bar setup as the device list page: hidden navigation bar, toolbar below the status
        // bar, and font colour from is_dark.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();

        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.naviTitleTxt.setText(getString(R.string.jcfk));
    }

    /**
     * Opens WebViewActivity with the agreement URL and title passed as the "Web_url" and
     * "Web_title" extras.
     */
    public class ServiceClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(DiagnosisSubmitActivity.this, WebViewActivity.class);
            mIntent.putExtra("Web_url", getString(R.string.android_agreement_url));
            mIntent.putExtra("Web_title", getString(R.string.fwtk));
            startActivity(mIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps the default link drawing from super, then replaces only the text colour with a
            // fixed hex value.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0b6ede"));
        }
    }

    /**
     * Same as ServiceClickableSpan, but passes the privacy URL and title.
     */
    public class PrivacyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(DiagnosisSubmitActivity.this, WebViewActivity.class);
            mIntent.putExtra("Web_url", getString(R.string.android_privacy_url));
            mIntent.putExtra("Web_title", getString(R.string.ysxy));
            startActivity(mIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0b6ede"));
        }
    }

}
