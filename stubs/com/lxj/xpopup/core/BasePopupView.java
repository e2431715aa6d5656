// Stand-in for XPopup (com.lxj.xpopup), which is not served: the base of every popup. The popup
// view is shown in a full-screen transparent Dialog over a shade; touching the shade is "outside".
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * The stub never calls the callback's onKeyBoardStateChanged or onDrag, while XPopup calls them
 * when the soft keyboard changes height and when a popup is dragged.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    private Dialog dialog;
    private FrameLayout shade;
    private boolean created;
    private boolean showing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
    }

    /** Layout of the popup's content; 0 when the subclass builds it itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Width of the popup in px; 0 wraps the content. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Where the popup sits in the screen. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    /** Inflates the content; called once, before onCreate. */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }

    /** The content exists: subclasses fill it here. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Lets a subclass place itself (e.g. next to a view) before it is shown. */
    protected void onPlace(FrameLayout.LayoutParams params) {
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (dialog == null) {
            buildDialog();
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        showing = true;
        dialog.show();
        animateIn();
        // These run as soon as the enter animation starts. XPopup calls onShow and the callback's
        // onShow only after its show animation has finished.
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    /**
     * The dialog closes at once, with no exit animation. XPopup first plays the dismiss animation,
     * then calls onDismiss and the callback's onDismiss once it ends.
     */
    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (!showing) {
            return;
        }
        showing = false;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss && shade != null) {
            shade.removeView(this);
            shade = null;
            dialog = null;
        }
    }

    public void delayDismiss(long delay) {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, delay);
    }

    public boolean isShow() {
        return showing;
    }

    private void buildDialog() {
        Context context = getContext();
        dialog = new Dialog(context, R.style.core_xpopup_window) {
            @Override
            public void onBackPressed() {
                if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(BasePopupView.this)) {
                    return;
                }
                if (popupInfo.isDismissOnBackPressed) {
                    BasePopupView.this.dismiss();
                }
            }
        };
        dialog.setCancelable(false);
        shade = new FrameLayout(context);
        if (popupInfo.hasShadowBg) {
            shade.setBackgroundColor(Color.argb(127, 0, 0, 0));
        }
        shade.setOnClickListener(v -> {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onClickOutside(this);
            }
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, getPopupGravity());
        onPlace(params);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        shade.addView(this, params);
        dialog.setContentView(shade);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void animateIn() {
        PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        float distance = getResources().getDisplayMetrics().heightPixels / 3f;
        switch (animation) {
            case TranslateFromTop:
                setTranslationY(-distance);
                break;
            case TranslateFromBottom:
                setTranslationY(distance);
                break;
            case ScaleAlphaFromCenter:
                setScaleX(0.85f);
                setScaleY(0.85f);
                setAlpha(0f);
                break;
            default:
                return;
        }
        animate().translationY(0f).scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).start();
    }
}
