/*
 * Base layout for mode screens. On attach it registers with the default EventBus, picks the remote
 * manager or the room socket manager from the application flags, and then runs onInitViews; on
 * detach it unregisters. Outgoing data goes through whichever manager was picked, and incoming
 * RemoteData events are handed to setRemoteData.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.RemoteData;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseModeView extends LinearLayout {

    /**
     * Fetched when the view is constructed, not on attach.
     */
    public BleManager bleManager = BleManager.getInstance();
    /**
     * At most one of these two managers is set per attach; both stay null when neither remote flag
     * is on.
     */
    public RemoteManager remoteManager;

    public LongDistanceSocketManager socketManager;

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
        // greenrobot EventBus throws if an object registers twice, so each attach checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        } else if (BaseApplication.isLoginRemoteMode) {
            socketManager = LongDistanceSocketManager.getInstance();
        }

        // Runs on every attach and before the superclass call, so subclass setup repeats if the
        // view is re-attached.
        onInitViews();
        super.onAttachedToWindow();
    }

    public void onInitViews() {

    }

    public void sendRemoteControlData(byte[] bytes) {
        // The remote flag wins when both are set. Remote mode sends a string made by ByteToString
        // and room mode sends the raw bytes; nothing is sent when the matching manager is null.
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            //同步发送给其他人
            remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
        } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
            socketManager.sendDataToRoom(bytes);
        }
    }

    public void sendJsonDataToRoom(String json) {
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            remoteManager.sendJsonDataToRoom(json);
        } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
            socketManager.sendJsonDataToRoom(json);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(RemoteData remoteData) {
        setRemoteData(remoteData.getBytes());
    }

    public void setRemoteData(byte[] bytes) {
    }
}
