/*
 * Restyles an XPopup dialog when it is created by colouring the title #E94061 and replacing the
 * confirm and cancel labels with the app strings R.string.qr and R.string.qx. The other callbacks
 * do nothing, and onBackPressed returns false, so this callback does not consume back presses.
 */
package com.garnetec.base_library.views;

import android.graphics.Color;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garnetec.base_library.R;

public class CusXPopupCallback implements XPopupCallback {
    @Override

    public void onCreated(BasePopupView popupView) {
        ((TextView)(popupView.findViewById(R.id.tv_title))).setTextColor(Color.parseColor("#E94061"));
        ((TextView)(popupView.findViewById(R.id.tv_confirm))).setText(popupView.getContext().getString(R.string.qr));
        ((TextView)(popupView.findViewById(R.id.tv_cancel))).setText(popupView.getContext().getString(R.string.qx));
    }

    @Override
    public void onShow(BasePopupView popupView) {

    }

    @Override
    public void onDismiss(BasePopupView popupView) {

    }

    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }

    @Override
    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

    }

    @Override
    public void beforeShow(BasePopupView popupView) {

    }

    @Override
    public void beforeDismiss(BasePopupView popupView) {

    }

    @Override
    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

    }

    @Override
    public void onClickOutside(BasePopupView popupView) {

    }
}
