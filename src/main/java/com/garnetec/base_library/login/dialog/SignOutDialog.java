/*
 * A dialog covering 80% of the screen width, with a check box, a cancel button and an OK button.
 * Tapping the label text toggles the box too. OK with the box unticked shakes the check area and
 * shows an info tip, then stays open. With the box ticked, OK closes the dialog and runs the
 * action given to the constructor.
 */
package com.garnetec.base_library.login.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.databinding.LoginDialogSingnoutBinding;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

/**
 * Last confirmation before the account is deleted: OK runs the action only when the user has
 * ticked that they understand; cancel closes.
 */
public class SignOutDialog extends Dialog {

    /**
     * May be null; OK then only closes the dialog.
     */
    private final Runnable onConfirm;

    public SignOutDialog(@NonNull Context context, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginDialogSingnoutBinding binding = LoginDialogSingnoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background show, not the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Width is 80% of the screen width, truncated: a 1080 px wide screen gives 864 px.
            layoutParams.width = (int) (0.80f * displayMetrics.widthPixels);
            getWindow().setAttributes(layoutParams);
        }
        // Lets a tap on the label text toggle the box, not just a tap on the box itself.
        binding.checkBoxTxt.setOnClickListener(v -> binding.checkBox.toggle());
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.okButton.setOnClickListener(v -> {
            if (!binding.checkBox.isChecked()) {
                // Swings the horizontal offset of checkBoxLayout between -15 and 15 px. A repeat
                // count of 5 with REVERSE gives six 100 ms passes, about 600 ms in all.
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.checkBoxLayout, "translationX", -15, 15);
                animator.setDuration(100);
                animator.setRepeatCount(5);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.start();
                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Info,
                        getContext().getString(R.string.login_signout_confirm_tip));
                // Returning keeps the dialog open and the action unrun until the box is ticked.
                return;
            }
            // The dialog is dismissed before the action runs, so it is already closing when the
            // action starts.
            dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
    }
}
