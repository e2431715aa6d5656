package com.garnetec.base_library.connect.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.databinding.ConnectDialogLocationTipsBinding;
import com.garnetec.base_library.web.WebViewActivity;

/**
 * First-run consent (zh locale). Accepting stores "isFirst" in the "setting" preferences so it is
 * not shown again; the terms and privacy links open the web pages; exit ends the app.
 */
public class PrivateDialog extends BaseDialog {

    private ConnectDialogLocationTipsBinding binding;

    public PrivateDialog(Context context) {
        super(context);
    }

    @Override
    public View getBindRootView() {
        binding = ConnectDialogLocationTipsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // Cannot be closed by tapping outside or back; the user must accept or exit.
        setCancelable(false);
        binding.okButton.setOnClickListener(v -> {
            dismiss();
            context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).apply();
        });
        if (binding.fwtkTxt != null) {
            binding.fwtkTxt.setOnClickListener(v -> openWeb(R.string.android_agreement_url, R.string.fwtk));
        }
        if (binding.ystkTxt != null) {
            binding.ystkTxt.setOnClickListener(v -> openWeb(R.string.android_privacy_url, R.string.ysxy));
        }
        if (binding.exitButton != null) {
            // Refusing the terms ends the whole process.
            binding.exitButton.setOnClickListener(v -> System.exit(0));
        }
    }

    private void openWeb(int urlRes, int titleRes) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Web_url", context.getString(urlRes));
        intent.putExtra("Web_title", context.getString(titleRes));
        context.startActivity(intent);
    }

    @Override
    public boolean isDarkFont() {
        return true;
    }
}
