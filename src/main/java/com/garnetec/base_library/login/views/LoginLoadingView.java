/*
 * Keeps at most one spinner dialog, in a static field. Showing first dismisses and drops any
 * current dialog, then creates and shows a new one on the given context. Dismissing closes it if
 * it is still showing and then clears the field.
 */
package com.garnetec.base_library.login.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * Modal spinner shown while an account request runs. One at a time; dismissing when none is shown
 * does nothing.
 */
public class LoginLoadingView extends Dialog {

    /**
     * The dialog currently owned; null when none is shown, which makes DismissLoadingView a no-op.
     */
    private static LoginLoadingView loadingView;

    private LoginLoadingView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        // A transparent window background replaces the default dialog frame, so only the spinner
        // shows.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither back nor a touch outside closes it, so DismissLoadingView is the only way it
        // goes away.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static void ShowLoginLoadingView(Context context) {
        // Closing the previous dialog first keeps a single one; otherwise the old dialog would
        // stay on screen with no reference left to dismiss it.
        DismissLoadingView();
        loadingView = new LoginLoadingView(context);
        loadingView.show();
    }

    public static void DismissLoadingView() {
        if (loadingView != null) {
            try {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            loadingView = null;
        }
    }
}
