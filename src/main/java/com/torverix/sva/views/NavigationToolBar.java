/*
 * A Toolbar that shows BLE connection state and the current product's battery level. After
 * inflation it caches its child views and sets their initial visibility from BleManager's current
 * state. While attached to a window, it is registered with the default EventBus and updates the
 * same views on the main thread as connect, disconnect and battery-change events arrive.
 * isShowBattery gates whether the state and battery views may appear.
 */
package com.torverix.sva.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torverix.sva.R;
import com.torverix.sva.activity.connect.ble.BleManager;
import com.torverix.sva.activity.connect.ble.busmsg.BleEventBus;
import com.torverix.sva.activity.connect.ble.busmsg.BleStateEventsBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共Tittle 状态通知显示组件
 */
public class NavigationToolBar extends Toolbar {
    /**
     * These stay null until onFinishInflate runs. setTitleStr, setShowBattery and the event
     * handler dereference them, so they need a toolbar inflated from a layout containing these
     * ids.
     */
    private ImageView batteryImg;
    private TextView batteryTxt;
    private ImageView stateNeiImg;
    private ImageView stateWaiImg;
    private TextView titleTxt;
    /**
     * Defaults to true, so the state and battery views follow the connection state unless
     * setShowBattery(false) is called.
     */
    private boolean isShowBattery = true;
    /**
     * Shared singleton read for live connection state and for currProductBean, whose battery field
     * feeds the level and text.
     */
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

    public void setTitleStr(String title) {
        this.titleTxt.setText(title);
    }

    /**
     * Runs on the main thread because it touches views; only the three event kinds checked below
     * change anything, and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventsBus bus) {
        if (bus.getMsgBus() == BleEventBus.BleEvent_Connected) {
            if (isShowBattery) {
                stateWaiImg.setVisibility(VISIBLE);
                stateNeiImg.setVisibility(VISIBLE);
                // Only the outer state image rotates; the inner one is just made visible.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                LinearInterpolator li = new LinearInterpolator();
                animation.setInterpolator(li);//不停顿
                stateWaiImg.startAnimation(animation);//开始动画
                // A connect event only reveals the battery views. Their level and text come from a
                // later BatteryChange event, or are left from the earlier inflate-time values.
                batteryImg.setVisibility(VISIBLE);
                batteryTxt.setVisibility(VISIBLE);
            }
        } else if (bus.getMsgBus() == BleEventBus.BleEvent_DisConnect) {
            stateWaiImg.clearAnimation();
            stateWaiImg.setVisibility(INVISIBLE);
            stateNeiImg.setVisibility(INVISIBLE);
            batteryImg.setVisibility(INVISIBLE);
            batteryTxt.setVisibility(INVISIBLE);
        }else if(bus.getMsgBus() == BleEventBus.BleEvent_BatteryChange){
            // Needs both the flag and a live connection. The percentage doubles as the drawable
            // level, so a battery of 75 sets image level 75 and text "75%".
            if(isShowBattery && bleManager.isBleConnected()){
                if(bleManager.currProductBean != null){
                    batteryImg.setVisibility(VISIBLE);
                    batteryImg.setImageLevel(bleManager.currProductBean.battery);
                    batteryTxt.setVisibility(VISIBLE);
                    batteryTxt.setText(bleManager.currProductBean.battery + "%");
                }
            }
        }
    }

    public void setShowBattery(boolean showBattery) {
        isShowBattery = showBattery;
        // Turning the flag back on restores nothing by itself; the views stay hidden until the
        // next Connected or BatteryChange event.
        if(!showBattery){
            stateWaiImg.clearAnimation();
            stateWaiImg.setVisibility(INVISIBLE);
            stateNeiImg.setVisibility(INVISIBLE);
            batteryImg.setVisibility(INVISIBLE);
            batteryTxt.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        batteryImg = findViewById(R.id.battery_img);
        batteryTxt = findViewById(R.id.battery_txt);
        stateNeiImg = findViewById(R.id.state_nei);
        stateWaiImg = findViewById(R.id.state_wai);
        titleTxt = findViewById(R.id.navi_title_txt);
        // Views show only when connected with a known product; if either is missing, everything
        // starts hidden and the animation is cleared.
        if(bleManager.isBleConnected() && bleManager.currProductBean != null){
            if(isShowBattery){
                stateWaiImg.setVisibility(VISIBLE);
                stateNeiImg.setVisibility(VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                LinearInterpolator li = new LinearInterpolator();
                animation.setInterpolator(li);//不停顿
                stateWaiImg.startAnimation(animation);//开始动画
                batteryTxt.setVisibility(VISIBLE);
                batteryTxt.setText(bleManager.currProductBean.battery +"%");
                batteryImg.setVisibility(VISIBLE);
                batteryImg.setImageLevel(bleManager.currProductBean.battery);
            }
        }else {
            stateWaiImg.clearAnimation();
            stateWaiImg.setVisibility(INVISIBLE);
            stateNeiImg.setVisibility(INVISIBLE);
            batteryImg.setVisibility(INVISIBLE);
            batteryTxt.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids registering twice when the view is re-attached, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching a view that is off screen and drops
        // the bus's reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
