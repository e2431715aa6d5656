package com.garnetec.base_library.connect.dialog;

import android.content.Context;
import android.view.View;

import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.databinding.ConnectDialogLocationTipsBinding;

//定位提示弹窗
public class LocationDialog extends BaseDialog {

    private ConnectDialogLocationTipsBinding binding;

    public LocationDialog(Context context) {
        super(context);
    }

    @Override
    public View getBindRootView() {
        binding = ConnectDialogLocationTipsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // OK closes the tip and stores "isFirst" in the "setting" preferences, so it is not shown
        // again; no permission is requested here.
        binding.okButton.setOnClickListener(v -> {
            dismiss();
            context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).apply();
        });
    }

    @Override
    public boolean isDarkFont() {
        return true;
    }
}
