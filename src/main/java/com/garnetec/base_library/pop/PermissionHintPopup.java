/*
 * Shows a title and a text in a full-width popup that slides in from the top through XPopup. A
 * static field holds the popup shown last, so each show first dismisses the previous one. The
 * instance only keeps the two strings until onCreate puts them into the layout's two text views.
 */
package com.garnetec.base_library.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.garnetec.base_library.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Explains a permission at the top of the screen while the system asks for it. One popup is kept;
 * it stays until DissmissPermissionHintPopup (called from the permission result).
 */
public class PermissionHintPopup extends PositionPopupView {

    /**
     * Null when nothing is shown; cleared after dismiss, so a second dismiss does nothing.
     */
    private static BasePopupView popupView;

    private final String title;
    private final String content;

    public PermissionHintPopup(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    public static void ShowPermissionHintPopup(AppCompatActivity activity, String title, String content) {
        DissmissPermissionHintPopup();
        // There is no dim background, and touches outside do not close it. Destroy-on-dismiss
        // frees the view, since every show builds a new one.
        popupView = new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new PermissionHintPopup(activity, title, content))
                .show();
    }

    public static void DissmissPermissionHintPopup() {
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.notify_title_txt)).setText(title);
        ((TextView) findViewById(R.id.notify_content_txt)).setText(content);
    }

    @Override
    protected int getPopupWidth() {
        // Full screen width, so the hint spans the top edge.
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_notify_msg;
    }
}
