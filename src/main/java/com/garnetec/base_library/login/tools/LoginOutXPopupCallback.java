/*
 * Callback for an XPopup dialog whose only work happens in onCreated, after the popup's views
 * exist: it looks up the confirm and cancel text views by id and gives each a fixed text color.
 * Every other lifecycle hook is empty, and onBackPressed returns false, so this callback does not
 * claim the back press.
 */
package com.garnetec.base_library.login.tools;

import android.graphics.Color;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garnetec.base_library.R;

public class LoginOutXPopupCallback implements XPopupCallback {
    @Override
    public void onShow(BasePopupView popupView) {
    }

    @Override
    public void onDismiss(BasePopupView popupView) {

    }

    @Override
    public void beforeShow(BasePopupView popupView) {

    }

    @Override
    public void beforeDismiss(BasePopupView popupView) {

    }

    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }

    @Override
    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

    }

    @Override
    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

    }

    @Override
    public void onClickOutside(BasePopupView popupView) {

    }

    @Override
    public void onCreated(BasePopupView popupView) {
        // The popup layout must contain both tv_confirm and tv_cancel, because a missing id gives
        // null here and the setTextColor calls below would throw.
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        // Color.parseColor accepts these #RRGGBB literals and would throw IllegalArgumentException
        // only on a malformed string.
        tvConfirm.setTextColor(Color.parseColor("#E94061"));
        tvCancel.setTextColor(Color.parseColor("#2b9eff"));
    }
}
