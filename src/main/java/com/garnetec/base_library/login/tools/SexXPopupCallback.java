/*
 * Callback for an XPopup dialog that only acts in onCreated, replacing the cancel view's text with
 * the qx string resource once the popup is built. All other hooks are empty, and onBackPressed
 * returns false.
 */
package com.garnetec.base_library.login.tools;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garnetec.base_library.R;

public class SexXPopupCallback implements XPopupCallback {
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
        // The popup layout must have a tv_cancel view, or this lookup returns null and setText
        // throws.
        TextView button = popupView.findViewById(R.id.tv_cancel);
        // StringUtils.getString resolves the resource through the application context, so no
        // Activity reference is needed.
        button.setText(StringUtils.getString(R.string.qx));
    }
}
