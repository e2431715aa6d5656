/*
 * Shows a title and a message in a popup that spans the full screen width and closes itself a
 * fixed time after it is created.
 */
package com.garnetec.base_library.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.PositionPopupView;
import com.garnetec.base_library.R;

public class NotificationMsgPopup extends PositionPopupView {

    private final String title;
    private final String content;

    public NotificationMsgPopup(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.notify_title_txt)).setText(title);
        ((TextView) findViewById(R.id.notify_content_txt)).setText(content);
        // The delay is in milliseconds, so the popup closes itself about five seconds after
        // onCreate unless it is dismissed sooner.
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
