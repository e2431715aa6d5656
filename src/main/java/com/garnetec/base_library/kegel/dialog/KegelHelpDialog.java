/*
 * Dialog that inflates kegel_dialog_help in onCreate, so its views exist only once the dialog is
 * created, and dismisses on its OK button; no result is passed back.
 */
package com.garnetec.base_library.kegel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garnetec.base_library.databinding.KegelDialogHelpBinding;

/**
 * How the kegel training works: the phases and what the toy does in them.
 */
public class KegelHelpDialog extends Dialog {

    public KegelHelpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KegelDialogHelpBinding binding = KegelDialogHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Clears the default window background so only the inflated layout is visible; skipped
        // when there is no window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.kegelHelpOk.setOnClickListener(v -> dismiss());
    }
}
