/*
 * Plain dialog that inflates the kegel_dialog_finish layout and closes when its OK button is
 * tapped; it holds no state and passes no result back.
 */
package com.garnetec.base_library.kegel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garnetec.base_library.databinding.KegelDialogFinishBinding;

/**
 * Shown when a kegel session has run to its end.
 */
public class KegelFinishDialog extends Dialog {

    public KegelFinishDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KegelDialogFinishBinding binding = KegelDialogFinishBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame; the null check covers a dialog without a window.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.kegelFinishOk.setOnClickListener(v -> dismiss());
    }
}
