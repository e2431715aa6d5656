package com.torverix.sva.activity.connect.pop;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.PositionPopupView;
import com.torverix.sva.R;

public class NotificationMsgPopup extends PositionPopupView {


    public NotificationMsgPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        delayDismiss(5000);
    }

    @Override
    protected int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_notify_msg;
    }

}
