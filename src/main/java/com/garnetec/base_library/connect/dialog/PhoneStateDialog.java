/*
 * Displays connection preconditions and marks in red each one that is unmet: Bluetooth off,
 * location services off, or fine location permission not granted. The checks run once when the
 * view is created, so the colors do not update if the user fixes something while the dialog is
 * open.
 */
package com.garnetec.base_library.connect.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.databinding.ConnectDialogHintBinding;

public class PhoneStateDialog extends BaseDialog {

    private ConnectDialogHintBinding binding;

    public PhoneStateDialog(Context context) {
        super(context);
    }

    @Override
    public View getBindRootView() {
        binding = ConnectDialogHintBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        //没有开启蓝牙变红色
        if (!BluetoothTools.isBluetoothOn(context)) {
            binding.hintBleTxt.setTextColor(Color.parseColor("#dc0000"));
        }
        //没有开启GPS定位变红色
        if (!BluetoothTools.isGpsEnable(context)) {
            binding.hintLocalTxt.setTextColor(Color.parseColor("#dc0000"));
        }
        //没有定位权限变红色
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            binding.hintPermissionTxt.setTextColor(Color.parseColor("#dc0000"));
        }
        //关闭弹窗
        binding.hintCloseImg.setOnClickListener(v -> {
            dismiss();
        });
    }
}
