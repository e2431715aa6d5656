/*
 * Dialog whose wiring depends on the system language. In Chinese it ignores touches outside, opens
 * agreement_url and privacy_url in WebViewActivity, and offers an exit button. Otherwise only
 * ok_button is wired. OK in either branch dismisses the dialog and stores isFirst as true in the
 * setting preferences.
 */
package com.torverix.sva.activity.connect.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseDialog;
import com.torverix.sva.activity.web.WebViewActivity;
import com.torverix.sva.databinding.DialogLocationTipsBinding;
import com.torverix.sva.tools.SystemTools;

public class LocationDialog extends BaseDialog {
    public LocationDialog(Context context) {
        super(context);
    }

    @Override
    public View getBindRootView() {
        return DialogLocationTipsBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    public void onCreateView() {
        // Each view lookup is null-checked, so a layout missing one of these ids just leaves that
        // control unwired.
        boolean isChinese = SystemTools.isZh(context);
        if (isChinese) {
            setCanceledOnTouchOutside(false);
            Button ok = findViewById(R.id.ok_button);
            if (ok != null) {
                ok.setOnClickListener(v -> {
                    dismiss();
                    // The flag is written only on the OK path, after dismiss. Closing the dialog
                    // any other way leaves it unchanged.
                    context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).apply();
                });
            }

            TextView fwtk = findViewById(R.id.fwtk_txt);
            if (fwtk != null) {
                fwtk.setOnClickListener(v -> {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // Web_url and Web_title are the extra keys WebViewActivity receives. The
                    // privacy link below uses the same pair.
                    intent.putExtra("Web_url", context.getString(R.string.agreement_url));
                    intent.putExtra("Web_title", context.getString(R.string.fwtk));
                    context.startActivity(intent);
                });
            }

            TextView ystk = findViewById(R.id.ystk_txt);
            if (ystk != null) {
                ystk.setOnClickListener(v -> {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Web_url", context.getString(R.string.privacy_url));
                    intent.putExtra("Web_title", context.getString(R.string.ysxy));
                    context.startActivity(intent);
                });
            }

            Button exitButton = findViewById(R.id.exitButton);
            if (exitButton != null) {
                exitButton.setOnClickListener(v -> {
                    // Ends the whole process at once rather than just closing the dialog.
                    System.exit(0);
                });
            }
        } else {
            // Outside Chinese, the outside-touch setting is left unchanged, because
            // setCanceledOnTouchOutside(false) runs only in the branch above.
            Button okEn = findViewById(R.id.ok_button);
            if (okEn != null) {
                okEn.setOnClickListener(v -> {
                    dismiss();
                    context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).apply();
                });
            }

            TextView info = findViewById(R.id.ok_button);
            if (info != null) {
                info.setOnClickListener(v -> {
                    dismiss();
                    context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).apply();
                });
            }
        }
    }

    @Override
    public boolean isDarkFont() {
        return true;
    }
}
