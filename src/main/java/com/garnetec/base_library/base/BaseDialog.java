package com.garnetec.base_library.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen, transparent dialog with a dimmed background. The subclass gives its bound root
 * view and wires it in onCreateView. While shown it is registered on EventBus (when it has
 * {@code @Subscribe} methods); show and dismiss are reported through onDialogShow and
 * onDialogDismiss, so the dismiss listener stays free for callers.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.core_base_dialog);
        this.context = context;
    }

    public abstract View getBindRootView();

    public void onCreateView() {
    }

    public void onDialogShow() {
    }

    public void onDialogDismiss() {
    }

    /**
     * Dark status bar text while the dialog is shown.
     */
    public boolean isDarkFont() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBindRootView());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (context instanceof Activity) {
            ImmersionBar.with((Activity) context, this).statusBarDarkFont(isDarkFont()).init();
        }
        onCreateView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (BaseActivity.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onDialogShow();
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onDialogDismiss();
        super.onStop();
    }
}
