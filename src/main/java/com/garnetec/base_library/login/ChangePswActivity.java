/*
 * Lets a signed-in user change their password by entering the current password, a new one and a
 * confirmation, each in its own LoginEditView whose listener reports validity and emptiness. The
 * submit button is enabled only while all three fields report OK. On submit, the new password must
 * match the confirmation and must differ from the current one; only then is a JSON PUT sent
 * through the shared NetworkManager. A loading view covers the request and is dismissed in both
 * callbacks. A 200 code shows a success tip whose dismissal logs the user out and relaunches the
 * app; any other code shows the server's message.
 */
package com.garnetec.base_library.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.databinding.LoginActivityChangePswBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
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
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePswActivity extends BaseActivity {
    /**
     * Assigned in getBindRootView; every listener set up in onCreateView reads through it, so that
     * method must have run first.
     */
    private LoginActivityChangePswBinding binding;

    @Override
    public View getBindRootView() {
        // Inflates the generated binding for the change-password layout; its root becomes the
        // activity's content view.
        binding = LoginActivityChangePswBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        //返回点击
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        //设置密码输入框
        binding.pswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOK) {
                // The button state combines the field that just changed with the current isOK of
                // the other two, so the most recent change decides. For example, if the current
                // and new fields are OK and this field turns invalid, the button is disabled.
                binding.xgBtn.setEnabled(isOK && binding.newPswEdit.isOK() && binding.reNewPswEdit.isOK());
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                // The eye and clear buttons appear only while the field has text; INVISIBLE keeps
                // their layout space, so the field does not shift when they toggle.
                binding.eyeBtn.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                binding.pswEditClean.setVisibility(!isEmpty ? View.VISIBLE : View.INVISIBLE);
            }
        });
        //密码清空点击
        binding.pswEditClean.setOnClickListener(v -> binding.pswEdit.setText(""));
        //密码显示隐藏点击
        binding.eyeBtn.setOnClickListener(v -> {
            // The eye button's selected state is the show/hide flag: selected means the characters
            // are shown.
            binding.eyeBtn.setSelected(!binding.eyeBtn.isSelected());
            // The text is read before the input type changes and written back afterwards, so the
            // field redraws with the new masking and keeps its content.
            String txt = Objects.requireNonNull(binding.pswEdit.getText()).toString();
            if (binding.eyeBtn.isSelected()) {
                // VISIBLE_PASSWORD shows the characters as typed, and PASSWORD masks them.
                binding.pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                binding.pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.pswEdit.setText(txt);
        });

        //设置新密码输入框
        binding.newPswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOK) {
                // Same rule as the current-password field, with this field's state combined with
                // the other two.
                binding.xgBtn.setEnabled(isOK && binding.pswEdit.isOK() && binding.reNewPswEdit.isOK());
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                // Shows the new-password eye and clear buttons only while the field has text.
                binding.newEyeBtn.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                binding.newPswEditClean.setVisibility(!isEmpty ? View.VISIBLE : View.INVISIBLE);
            }
        });
        //新密码清空点击
        binding.newPswEditClean.setOnClickListener(v -> binding.newPswEdit.setText(""));
        //新密码显示隐藏点击
        binding.newEyeBtn.setOnClickListener(v -> {
            // Same toggle as the current-password field, applied to the new-password field and its
            // own eye button.
            binding.newEyeBtn.setSelected(!binding.newEyeBtn.isSelected());
            String txt = Objects.requireNonNull(binding.newPswEdit.getText()).toString();
            if (binding.newEyeBtn.isSelected()) {
                binding.newPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                binding.newPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.newPswEdit.setText(txt);
        });

        //设置确认新密码输入框
        binding.reNewPswEdit.setEditType(EditTypeEnum.EditTypePsw, new LoginEditView.OnIsOkChangeListener() {
            @Override
            public void isOkChange(boolean isOK) {
                // Its OK rule matches the other two.
                binding.xgBtn.setEnabled(isOK && binding.pswEdit.isOK() && binding.newPswEdit.isOK());
            }

            @Override
            public void isEmpty(boolean isEmpty) {
                binding.reNewEyeBtn.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                binding.reNewPswEditClean.setVisibility(!isEmpty ? View.VISIBLE : View.INVISIBLE);
            }
        });
        //确认新密码清空点击
        binding.reNewPswEditClean.setOnClickListener(v -> binding.reNewPswEdit.setText(""));
        //确认新密码显示隐藏点击
        binding.reNewEyeBtn.setOnClickListener(v -> {
            // Same toggle, applied to the confirmation field.
            binding.reNewEyeBtn.setSelected(!binding.reNewEyeBtn.isSelected());
            String txt = Objects.requireNonNull(binding.reNewPswEdit.getText()).toString();
            if (binding.reNewEyeBtn.isSelected()) {
                binding.reNewPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                binding.reNewPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.reNewPswEdit.setText(txt);
        });

        //修改点击
        binding.xgBtn.setOnClickListener(v -> {
            // The new password and its confirmation are read at click time, not cached from the
            // listeners.
            String psw = Objects.requireNonNull(binding.newPswEdit.getText()).toString();
            String rePsw = Objects.requireNonNull(binding.reNewPswEdit.getText()).toString();
            // contentEquals compares character by character and is case-sensitive, so "abc1" and
            // "Abc1" count as a mismatch and no request is sent.
            if (!psw.contentEquals(rePsw)) {
                //两次密码输入不一致
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.lcsrdxmmbyzqcxsr));
                return;
            }
            String psws = Objects.requireNonNull(binding.pswEdit.getText()).toString();
            // Rejects a new password identical to the current one before any network call, with
            // the same exact comparison.
            if (psws.contentEquals(psw)) {
                //新旧密码一样
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.xmmyjmmbnyz));
                return;
            }

            //请求修改密码
            LoginLoadingView.ShowLoginLoadingView(this);
            //请求数据
            HashMap<String, Object> params = new HashMap<>();
            // These map keys become the JSON field names in the request body.
            params.put("oldPassword", psws);
            params.put("newPassword", psw);

            //构建 RequestBody
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // GsonUtils serializes the map, e.g. old "a1" and new "b2" give
            // {"oldPassword":"a1","newPassword":"b2"} (field order may vary with HashMap).
            RequestBody requestBody = RequestBody.create(GsonUtils.toJson(params), JSON);

            // Sent as a PUT to the password endpoint; the listener receives either an IOException
            // or the raw response text.
            NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member/password", NetworkTypeEnum.NetworkType_Put, new NetworkStateChangeListener() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Any transport failure shows the same generic network tip and leaves the
                    // screen open for another try.
                    LoginLoadingView.DismissLoadingView();
                    TipsHubManager.ShowTipsHub(ChangePswActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                }

                @Override
                public void onSuccess(Call call, String data) {
                    LoginLoadingView.DismissLoadingView();
                    // Only code 200 counts as success; any other code shows the server-supplied
                    // message as a failure tip.
                    StateBean stateBean = GsonUtils.fromJson(data, StateBean.class);
                    if (stateBean.getCode() == 200) {
                        //成功
                        Dialog dialog = TipsHubManager.ShowTipsHub(ChangePswActivity.this, TipHubMode.Hub_Success, getString(R.string.mmxgcgqsyxmmcxdl));
                        // If ShowTipsHub returns no dialog, no dismiss listener is attached, so
                        // logout and relaunch do not happen.
                        if (dialog != null) {
                            dialog.setOnDismissListener(dialog1 -> {
                                //退出登录并重启应用
                                IUser.getInstance().loginOut();

                                AppUtils.relaunchApp();
                            });
                        }
                    } else {
                        TipsHubManager.ShowTipsHub(ChangePswActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                    }
                }
            });
        });
    }

    @Override
    public void initToolbar() {
        // Hides the navigation bar, pads the toolbar below the status bar, picks dark or light
        // status icons from R.bool.is_dark and makes the navigation bar transparent.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).titleBar(R.id.toolbar).statusBarDarkFont(getResources().getBoolean(R.bool.is_dark)).navigationBarColor(R.color.transparent).init();
    }
}
