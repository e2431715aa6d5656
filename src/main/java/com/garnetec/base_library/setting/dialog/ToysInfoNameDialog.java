/*
 * Shows a dialog where the user renames the connected Bluetooth toy and saves the name to the
 * server. The toy's address, with its colons removed, is looked up in the shared
 * BaseApplication.customNameBeans list to find the server record id. A JSON PUT request then
 * carries that id and the new name. On a 200 reply, the dialog updates the connected device's name
 * and replaces the shared list with the returned data. The back image sends the name already
 * stored for the toy instead of the typed text. A loading view covers each request and is
 * dismissed in both callbacks.
 */
package com.garnetec.base_library.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.CustomNameBean;
import com.garnetec.base_library.connect.bean.CustomStateBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.SettingDialogToysNameBinding;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ToysInfoNameDialog extends Dialog {

    /**
     * The BleManager singleton is taken once here, and every connection check in the dialog reads
     * it.
     */
    private final BleManager bleManager;

    public ToysInfoNameDialog(@NonNull Context context) {
        super(context);
        bleManager = BleManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingDialogToysNameBinding mBinding = SettingDialogToysNameBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());

        // Both the window and the decor view are made transparent, so only the layout's own
        // background draws. The dim amount below then darkens the screen behind the dialog by
        // half.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        float dimAmount = 0.5f;
        getWindow().setDimAmount(dimAmount);

        // The field is filled with the current name only while a toy is connected. Otherwise it
        // keeps whatever the layout sets.
        if (bleManager.isBleConnected()) {
            mBinding.editView.setText(bleManager.currConnectBean.getDeviceName());
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        // The width is 80% of the screen's pixel width. For example, 1080 px gives (int) 864.0 =
        // 864 px.
        layoutParams.width = (int) (0.80f * displayMetrics.widthPixels);

        getWindow().setAttributes(layoutParams);

        // Neither the back key nor a tap outside closes the dialog. It closes only through the
        // cancel button or after a successful save.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mBinding.cancelButton.setOnClickListener(view -> ToysInfoNameDialog.this.dismiss());

        mBinding.okButton.setOnClickListener(view -> {

            // The checks run in order and the first failure shows its message and stops: empty
            // name, empty cached list, no connection, then no cached record for this toy.
            String customNameStr = mBinding.editView.getText().toString();
            if (customNameStr.isEmpty()) {
                Toast.makeText(getContext(), getContext().getString(R.string.qsrcmm), Toast.LENGTH_SHORT).show();
                return;
            }

            if (BaseApplication.customNameBeans.isEmpty()) {
                Toast.makeText(getContext(), getContext().getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!bleManager.isBleConnected()) {
                Toast.makeText(getContext(), getContext().getString(R.string.lysqlj), Toast.LENGTH_SHORT).show();
                return;
            }

            // The address comes as six colon-separated pairs. Removing the colons leaves twelve
            // characters, which is the form compared with each cached toy id.
            String toyId = bleManager.currConnectBean.getDevice().getAddress().replaceAll(":","");

            String id = null;
            // The first matching entry wins, and any later duplicates are ignored.
            for (CustomNameBean customNameBean : BaseApplication.customNameBeans) {
                if (customNameBean.getToyId().contentEquals(toyId)) {
                    id = customNameBean.getId();
                    break;
                }
            }

            // The id stays null when the connected toy has no entry in the cached list, so nothing
            // is sent.
            if (id == null) {
                Toast.makeText(getContext(), getContext().getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                return;
            }

            // The body serialises to a JSON object with exactly two keys, id and customName.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", id);
            hashMap.put("customName", customNameStr);

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

            RequestBody requestBody = RequestBody.create(GsonUtils.toJson(hashMap), mediaType);

            // The loading view opens before the request is sent. Each callback dismisses it first,
            // so the loading view closes whether the call succeeds or fails.
            LoginLoadingView.ShowLoginLoadingView(getContext());

            NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member-toys", NetworkTypeEnum.NetworkType_Put, new NetworkStateChangeListener() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    LoginLoadingView.DismissLoadingView();

                    TipsHubManager.ShowTipsHub(ToysInfoNameDialog.this.getContext(), TipHubMode.Hub_Failure, ToysInfoNameDialog.this.getContext().getString(R.string.wlycqjcwl));

                }

                @Override
                public void onSuccess(@NonNull Call call, @NonNull String responseBodyStr) {

                    LoginLoadingView.DismissLoadingView();

                    // Only a code of 200 counts as success. Any other code shows the server's
                    // message and leaves local state unchanged.
                    CustomStateBean customStateBean = GsonUtils.fromJson(responseBodyStr, CustomStateBean.class);
                    if (customStateBean.getCode() == 200) {

                        // The connection is checked again because the toy may have disconnected
                        // while the request was running.
                        if (bleManager.isBleConnected()) {
                            bleManager.currConnectBean.setDeviceName(customNameStr);
                        }

                        // The list is cleared and then filled, so the shared list holds only what
                        // the server returned and keeps no stale entries.
                        BaseApplication.customNameBeans.clear();
                        BaseApplication.customNameBeans.addAll(customStateBean.getData());

                        TipsHubManager.ShowTipsHub(ToysInfoNameDialog.this.getContext(), TipHubMode.Hub_Success, ToysInfoNameDialog.this.getContext().getString(R.string.tjcg));
                        // The dialog closes only on success. After a failure it stays open and the
                        // user can retry.
                        dismiss();

                    } else {
                        TipsHubManager.ShowTipsHub(ToysInfoNameDialog.this.getContext(), TipHubMode.Hub_Failure, customStateBean.getMessage());
                    }
                }
            });
        });

        // The typed text is ignored here. The name already cached for this toy is sent back to the
        // server, and on success it becomes the connected device's name again.
        mBinding.toysBackImg.setOnClickListener(v -> {
            if (!bleManager.isBleConnected()) {
                Toast.makeText(getContext(), getContext().getString(R.string.lysqlj), Toast.LENGTH_SHORT).show();
                return;
            }

            String toyId = bleManager.currConnectBean.getDevice().getAddress().replaceAll(":","");

            CustomNameBean customNameBean = null;

            for (CustomNameBean nameBean : BaseApplication.customNameBeans) {
                if (nameBean.getToyId().contentEquals(toyId)) {
                    customNameBean = nameBean;
                    break;
                }
            }

            // If the toy has no cached entry, nothing is sent and no message is shown.
            if (customNameBean != null) {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id", customNameBean.getId());
                hashMap.put("customName", customNameBean.getName());

                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

                RequestBody requestBody = RequestBody.create(GsonUtils.toJson(hashMap), mediaType);

                LoginLoadingView.ShowLoginLoadingView(getContext());

                // The loop variable is reassigned, so the callback captures this effectively final
                // copy, as Java requires.
                CustomNameBean finalCustomNameBean = customNameBean;
                NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member-toys", NetworkTypeEnum.NetworkType_Put, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        LoginLoadingView.DismissLoadingView();

                        TipsHubManager.ShowTipsHub(ToysInfoNameDialog.this.getContext(), TipHubMode.Hub_Failure, ToysInfoNameDialog.this.getContext().getString(R.string.wlycqjcwl));

                    }

                    @Override
                    public void onSuccess(@NonNull Call call, @NonNull String responseBodyStr) {

                        LoginLoadingView.DismissLoadingView();

                        CustomStateBean customStateBean = GsonUtils.fromJson(responseBodyStr, CustomStateBean.class);
                        if (customStateBean.getCode() == 200) {

                            if (bleManager.isBleConnected()) {
                                // The device takes the cached name that was sent, not the text in
                                // the field.
                                bleManager.currConnectBean.setDeviceName(finalCustomNameBean.getName());
                            }

                            BaseApplication.customNameBeans.clear();
                            BaseApplication.customNameBeans.addAll(customStateBean.getData());

                            TipsHubManager.ShowTipsHub(ToysInfoNameDialog.this.getContext(), TipHubMode.Hub_Success, ToysInfoNameDialog.this.getContext().getString(R.string.tjcg));
                            dismiss();

                        } else {
                            TipsHubManager.ShowTipsHub(ToysInfoNameDialog.this.getContext(), TipHubMode.Hub_Failure, customStateBean.getMessage());
                        }
                    }
                });

            }
        });

    }
}
