/*
 * Shows one short-lived tip dialog at a time, with an icon chosen by TipHubMode and a text, and
 * closes it after 2000 ms through a shared Runnable on a main-looper Handler. On the main thread,
 * showing first runs hide, which cancels any pending close and dismisses the current tip, so each
 * new tip gets its own full delay. Finding the host activity is shared with LoadingHubManager.
 */
package com.garnetec.base_library.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetec.base_library.R;

/**
 * Short tip with an icon by mode and a text; it closes itself after a moment. A new tip replaces
 * the one shown.
 */
public class TipsHubManager {

    private static Dialog tipsDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single fixed Runnable lets removeCallbacks cancel the pending close; a new lambda created
     * on each call could not be matched and removed.
     */
    private static final Runnable hideTask = TipsHubManager::hide;

    public static Dialog ShowTipsHub(Context context, TipHubMode mode, String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> ShowTipsHub(context, mode, text));
            // Off the main thread it reposts and returns null, so callers must accept null even
            // though a tip will appear.
            return null;
        }
        hide();
        Activity activity = LoadingHubManager.findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.core_hub_tips, null);
        ImageView icon = view.findViewById(R.id.core_hub_icon);
        switch (mode) {
            case Hub_Success:
                icon.setImageResource(R.drawable.core_hub_success);
                break;
            case Hub_Failure:
                icon.setImageResource(R.drawable.core_hub_failure);
                break;
            // Hub_Info reaches this default branch and gets the info icon.
            default:
                icon.setImageResource(R.drawable.core_hub_info);
                break;
        }
        ((TextView) view.findViewById(R.id.core_hub_text)).setText(text);
        Dialog dialog = new Dialog(activity, R.style.core_hub_dialog);
        dialog.setContentView(view);
        // Unlike the loading dialog, a tap outside closes the tip early; the scheduled hide then
        // finds it not showing and only clears the field.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tipsDialog = dialog;
        handler.postDelayed(hideTask, 2000);
        return dialog;
    }

    private static void hide() {
        // Removing the pending close first means a manual or replacing hide never leaves a stale
        // timer that would close the next tip early.
        handler.removeCallbacks(hideTask);
        if (tipsDialog != null) {
            if (tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            tipsDialog = null;
        }
    }
}
