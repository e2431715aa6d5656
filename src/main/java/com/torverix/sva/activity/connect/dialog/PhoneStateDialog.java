/*
 * Hint dialog that colors red each requirement currently unmet: Bluetooth off, location off, or
 * location permission missing. Lines for requirements that are met keep their layout color.
 */
package com.torverix.sva.activity.connect.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torverix.sva.activity.base.BaseDialog;
import com.torverix.sva.activity.connect.ble.tools.BleTools;
import com.torverix.sva.databinding.DialogConnectHintBinding;

public class PhoneStateDialog extends BaseDialog {
    public PhoneStateDialog(Context context) {
        super(context);
    }

    private DialogConnectHintBinding binding;

    @Override
    public View getBindRootView() {
        binding = DialogConnectHintBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // These checks run once, when the view is created, so the colors do not update if the user
        // fixes a setting while the dialog is open.
        if (!BleTools.isBluetoothOn(context)){
            binding.hintBleTxt.setTextColor(Color.parseColor("#dc0000"));
        }
        // Uses the same check DeviceListDialog runs before scanning, so network-only location
        // counts as on.
        if (!BleTools.isGpsEnable(context)){
            binding.hintLocalTxt.setTextColor(Color.parseColor("#dc0000"));
        }

        // The warning appears only when both permissions are missing. Either fine or coarse
        // location alone is enough to avoid it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            binding.hintPermissionTxt.setTextColor(Color.parseColor("#dc0000"));
        }
        binding.hintCloseImg.setOnClickListener(v -> {
            dismiss();
        });
    }
}
