/*
 * Shows a guide layout as a dialog in its own style that closes on an outside tap, and records on
 * dismissal that the guide has been seen.
 */
package com.garnetec.base_library.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.databinding.TouchDialogGuideBinding;

public class TouchGuideDialog extends Dialog {

    public TouchGuideDialog(@NonNull Context context) {
        super(context, R.style.touch_guide_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TouchDialogGuideBinding binding = TouchDialogGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        // Any path that dismisses the dialog runs this listener, writing touchIsFirst=false into
        // the private "play_setting" preferences; apply() saves it in the background.
        setOnDismissListener(dialogInterface -> {
            //在这里保存用户第一次的使用
            SharedPreferences sp = getContext().getSharedPreferences("play_setting", Context.MODE_PRIVATE);
            sp.edit().putBoolean("touchIsFirst", false).apply();
        });
    }

}
