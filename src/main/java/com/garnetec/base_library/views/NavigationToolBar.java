/*
 * A toolbar that shows BLE connection status and battery level beside a title. After inflation it
 * looks up its child views and sets them from BleManager's current state. While attached to a
 * window it is registered on the default EventBus and reacts on the main thread to connect,
 * disconnect and battery-change events. isShowBattery gates every path that shows these views;
 * when it is false they stay hidden whatever events arrive.
 */
package com.garnetec.base_library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.manager.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationToolBar extends Toolbar {
    /**
     * Set in onFinishInflate, so it stays null for a toolbar built in code, and setTitleStr would
     * then throw.
     */
    public TextView titleTxt;
    private ImageView batteryImg;
    private TextView batteryTxt;
    private ImageView stateNeiImg;
    private ImageView stateWaiImg;
    /**
     * Defaults to true. Only switching it off acts at once; switching it back on shows nothing
     * until the next connect or battery-change event.
     */
    private boolean isShowBattery = true;
    private final BleManager bleManager = BleManager.getInstance();

    public NavigationToolBar(Context context) {
        super(context);
    }

    public NavigationToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleStr(String str) {
        titleTxt.setText(str);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean bleStateEventBean) {
        // On connect the battery text becomes visible with whatever it held before. It is only
        // refreshed by a later battery-change event.
        if (bleStateEventBean.getMsgBus() == BleStateEnum.BleEvent_Connected) {
            if (isShowBattery) {
                stateWaiImg.setVisibility(View.VISIBLE);
                stateNeiImg.setVisibility(View.VISIBLE);
                // The linear interpolator gives the rotation an even speed instead of easing in
                // and out.
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                operatingAnim.setInterpolator(new LinearInterpolator());
                stateWaiImg.startAnimation(operatingAnim);
                batteryImg.setVisibility(View.VISIBLE);
                batteryTxt.setVisibility(View.VISIBLE);
            }
        } else if (bleStateEventBean.getMsgBus() == BleStateEnum.BleEvent_DisConnect) {
            // Disconnect hides everything even when isShowBattery is false. clearAnimation stops
            // the rotation so it does not keep running on an invisible view.
            stateWaiImg.clearAnimation();
            stateWaiImg.setVisibility(View.INVISIBLE);
            stateNeiImg.setVisibility(View.INVISIBLE);
            batteryImg.setVisibility(View.INVISIBLE);
            batteryTxt.setVisibility(View.INVISIBLE);
        } else if (bleStateEventBean.getMsgBus() == BleStateEnum.BleEvent_BatteryChange) {
            // The connection is checked again so that a battery event arriving after a disconnect
            // does not re-show the views. A reading of 75 sets image level 75 and the text "75%".
            if (isShowBattery && bleManager.isBleConnected()) {
                batteryImg.setVisibility(View.VISIBLE);
                batteryImg.setImageLevel(bleManager.getBattery());
                batteryTxt.setVisibility(View.VISIBLE);
                batteryTxt.setText(bleManager.getBattery() + "%");
            }
        }
    }

    public void setShowBattery(boolean showBattery) {
        this.isShowBattery = showBattery;
        if (!showBattery) {
            stateWaiImg.clearAnimation();
            stateWaiImg.setVisibility(View.INVISIBLE);
            stateNeiImg.setVisibility(View.INVISIBLE);
            batteryImg.setVisibility(View.INVISIBLE);
            batteryTxt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the children to be inflated already. Every event handler and
        // setShowBattery dereferences these fields, so the toolbar's layout must contain all five
        // ids.
        batteryImg = findViewById(R.id.battery_img);
        batteryTxt = findViewById(R.id.battery_txt);
        stateNeiImg = findViewById(R.id.state_nei);
        stateWaiImg = findViewById(R.id.state_wai);
        titleTxt = findViewById(R.id.navi_title_txt);
        // Unlike the connect event, this path also fills the battery text and image level from the
        // current reading.
        if (bleManager.isBleConnected()) {
            if (isShowBattery) {
                stateWaiImg.setVisibility(View.VISIBLE);
                stateNeiImg.setVisibility(View.VISIBLE);
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                operatingAnim.setInterpolator(new LinearInterpolator());
                stateWaiImg.startAnimation(operatingAnim);
                batteryTxt.setVisibility(View.VISIBLE);
                batteryTxt.setText(bleManager.getBattery() + "%");
                batteryImg.setVisibility(View.VISIBLE);
                batteryImg.setImageLevel(bleManager.getBattery());
            }
        } else {
            stateWaiImg.clearAnimation();
            stateWaiImg.setVisibility(View.INVISIBLE);
            stateNeiImg.setVisibility(View.INVISIBLE);
            batteryImg.setVisibility(View.INVISIBLE);
            batteryTxt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered checks make a repeated attach or detach harmless, since EventBus
        // rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
