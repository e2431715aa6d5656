/*
 * Base for mode control views that ties setup and teardown to window attachment. Attaching
 * registers the view on the EventBus, fetches the RemoteManager in remote mode and then calls
 * onInitViews; detaching unregisters and then calls onDestroyView. Each RemoteData event is passed
 * as raw bytes to setRemoteData for subclasses to parse.
 */
package com.torverix.sva.activity.auto.modes.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.connect.ble.BleManager;
import com.torverix.sva.activity.remote.RemoteData;
import com.torverix.sva.activity.remote.manager.RemoteManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseModeView extends LinearLayout {
    public BleManager bleManager = BleManager.getInstance();
    /**
     * Stays null unless BaseApplication.isRemoteMode was true at attach, so senders check it
     * first.
     */
    public RemoteManager remoteManager;

    public BaseModeView(Context context) {
        super(context);
    }

    public BaseModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration also covers @Subscribe methods declared in subclasses, such as a byte[]
        // handler; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        }
        // Runs on every attach, so listeners and adapters are rebuilt each time the view returns
        // to a window.
        onInitViews();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onDestroyView();
        super.onDetachedFromWindow();
    }

    public void onInitViews() {

    }

    public void onDestroyView() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(RemoteData remoteData) {
        setRemoteData(remoteData.getBytes());
    }

    /**
     * Does nothing here; subclasses parse the frame.
     */
    public void setRemoteData(byte[] remoteBytes) {

    }
}
