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
        // The OK button only closes the tip; no setting or permission is requested here.
        binding.okButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public boolean isDarkFont() {
        return true;
    }
}
