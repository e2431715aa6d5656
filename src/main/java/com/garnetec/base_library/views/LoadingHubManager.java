/*
 * Keeps at most one loading dialog at a time in a static field, built on the main thread. It is
 * hosted by the first Activity found by unwrapping the given context, or by the top activity when
 * there is none. Calls from other threads are reposted to the main looper and return immediately,
 * and showing first hides any previous dialog.
 */
package com.garnetec.base_library.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.ActivityUtils;
import com.garnetec.base_library.R;

/**
 * One global modal spinner. Hiding needs no context and does nothing when nothing is shown.
 */
public class LoadingHubManager {

    private static Dialog loadingDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void ShowLoadingHub(Context context) {
        // Off the main thread the call reposts itself and returns, so the dialog is not yet shown
        // when the caller continues.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> ShowLoadingHub(context));
            return;
        }
        HiddenLoadingHub();
        Activity activity = findActivity(context);
        // A finishing activity cannot host a new window, so nothing is shown; the earlier dialog
        // has already been hidden above.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.core_hub_dialog);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.core_hub_loading, null));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void HiddenLoadingHub() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(LoadingHubManager::HiddenLoadingHub);
            return;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is cleared even when the dialog was already dismissed some other way, so a
            // later hide finds nothing to do.
            loadingDialog = null;
        }
    }

    /**
     * Package-visible so TipsHubManager can reuse it. It follows getBaseContext through the
     * wrappers until an Activity appears, and falls back to ActivityUtils' top activity when the
     * chain ends without one.
     */
    static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ActivityUtils.getTopActivity();
    }
}
