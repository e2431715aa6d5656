/*
 * Builds the vertical stack of control views for one product mode and, for TL278B devices, keeps
 * that stack matched to the hardware's state reports. The constructor picks child views by
 * switching on the ProductMode, and most modes get a model-specific view plus a generic vibration
 * grid. Only the TL278B case with a live BLE link registers on the EventBus, sends one packet at
 * once and starts a one-minute repeat through batteryHandler. Incoming 6-byte reports then add or
 * remove the suck, vibrate and stretch views and pass battery levels to them. Detaching stops the
 * repeat, queues five packets for TL278B and unregisters.
 */
package com.torverix.sva.activity.auto.modes.base;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.torverix.sva.activity.auto.modes.au11.AU11ModeView;
import com.torverix.sva.activity.auto.modes.heat.HeatView;
import com.torverix.sva.activity.auto.modes.sc015a.SC015AVibrateView;
import com.torverix.sva.activity.auto.modes.sc015a.SC015AView;
import com.torverix.sva.activity.auto.modes.sp05.SP05ModeView;
import com.torverix.sva.activity.auto.modes.suck.SuckModeView;
import com.torverix.sva.activity.auto.modes.suck.SuckVibrateView;
import com.torverix.sva.activity.auto.modes.syf05a.SYF05ModeView;
import com.torverix.sva.activity.auto.modes.tl278b.TL278BStretchView;
import com.torverix.sva.activity.auto.modes.tl278b.TL278BSuckView;
import com.torverix.sva.activity.auto.modes.tl278b.TL278BVibrateView;
import com.torverix.sva.activity.auto.modes.tw05a.TW05ModeView;
import com.torverix.sva.activity.auto.modes.zw156.ZW156ModeView;
import com.torverix.sva.activity.auto.modes.zw156.ZW156VibrateView;
import com.torverix.sva.activity.auto.modes.zwsuck.ZWSuckModeView;
import com.torverix.sva.activity.auto.modes.zwsuck.ZWSuckVibrateView;
import com.torverix.sva.activity.connect.ble.BleManager;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.activity.remote.RemoteData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseAutoModeLayout extends LinearLayout {

    /**
     * Shared BLE singleton used for the first packet, the periodic packet and the packet list
     * queued on detach.
     */
    private final BleManager bleManager;

    /**
     * Held so the state handlers can set battery levels on these children and remove them; each is
     * null whenever its view is not in the layout, and stays null for every mode but TL278B until
     * a report adds it.
     */
    private TL278BSuckView suckView;
    private TL278BVibrateView vibrateView;
    private TL278BStretchView stretchView;

    /**
     * Kept so onDetachedFromWindow knows whether to queue the TL278B packets.
     */
    private final PlayBean.ProductMode productMode;

    public BaseAutoModeLayout(Context context, PlayBean.ProductMode productMode) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        bleManager = BleManager.getInstance();
        this.productMode = productMode;
        // Each case adds children top to bottom in call order; modes not listed fall to default
        // and get only the vibration grid.
        switch (productMode) {
            case AU11 -> {
                addView(new AU11ModeView(context));
                addView(new BaseVibrateModeView(context));
            }
            case SP05A -> {
                addView(new SP05ModeView(context));
                addView(new BaseVibrateModeView(context));
            }
            case SUCK -> {
                addView(new SuckModeView(context));
                addView(new SuckVibrateView(context));
            }
            case ZWSUCK -> {
                addView(new ZWSuckModeView(context));
                addView(new ZWSuckVibrateView(context));
            }
            case SYF05A -> {
                addView(new SYF05ModeView(context));
            }
            case TW05A -> {
                addView(new TW05ModeView(context));
                addView(new BaseVibrateModeView(context));
            }
            case ZW156 -> {
                addView(new ZW156ModeView(context));
                addView(new ZW156VibrateView(context));
                addView(new HeatView(context));
            }
            case SC015A -> {
                // The vibrate view gets a reference to the SC015A view before either is added, and
                // it is added first so it sits above that view.
                SC015AView sc015AView = new SC015AView(context);
                SC015AVibrateView sc015AVibrateView = new SC015AVibrateView(context);
                sc015AVibrateView.setSc015AView(sc015AView);
                addView(sc015AVibrateView);
                addView(sc015AView);
            }
            case TL278B -> {

                addView(suckView = new TL278BSuckView(context));
                addView(vibrateView = new TL278BVibrateView(context));
                addView(stretchView = new TL278BStretchView(context));

                // Without a connection nothing registers and no polling starts, so later reports
                // are ignored and the three views stay as created.
                if (bleManager.isBleConnected()) {
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    bleManager.sendDataToBle(new byte[]{});
                    // batteryHandler is already set here even though it is declared below, because
                    // Java runs field initializers before the rest of the constructor body.
                    batteryHandler.postDelayed(batteryRunnable, 60000);
                }
            }
            case AutoHeat -> {
                addView(new BaseVibrateModeView(context));
                addView(new HeatView(context));
            }
            default -> {
                addView(new BaseVibrateModeView(context));
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the layout, so the
     * runnable and its view work run on that thread.
     */
    private final Handler batteryHandler = new Handler();

    // Polls the device state once a minute
    private final Runnable batteryRunnable = new Runnable() {
        @Override
        public void run() {
            // Resends the same packet as the constructor and re-posts itself, so the cycle runs
            // until onDetachedFromWindow removes it.
            bleManager.sendDataToBle(new byte[]{});
            batteryHandler.postDelayed(batteryRunnable, 60000);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Callbacks are removed first so no poll fires after the view leaves the window.
        if (batteryHandler != null && batteryRunnable != null) {
            batteryHandler.removeCallbacks(batteryRunnable);
        }
        if (productMode == PlayBean.ProductMode.TL278B) {
            // The five packets go to BleManager as one list rather than as five separate sends.
            ArrayList<byte[]> stopList = new ArrayList<>();
            stopList.add(new byte[]{});
            stopList.add(new byte[]{});
            stopList.add(new byte[]{});
            stopList.add(new byte[]{});
            stopList.add(new byte[]{});
            bleManager.setSendDataArrayList(stopList);
        }
        // Only the connected TL278B path registers, so the check avoids unregistering a view that
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }


    /**
     * Handles state reports that arrive wrapped in RemoteData; the parsing matches the byte[]
     * handler below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(RemoteData remoteData) {
        byte[] bytes = remoteData.getBytes();
        // Frames of any other length are dropped before indexing, so bytes[5] is always in range.
        if (bytes.length != 6) {
            return;
        }
        // TL278B state report: header 85, function 17
        if (((bytes[0] & 0xff) != 85) || ((bytes[1] & 0xff) != 17)) {
            return;
        }
        // A value of 1 in bytes[4] keeps the suck view: it is created if missing and inserted at
        // index 0 so it stays on top, then gets bytes[5] as battery, where & 0xff turns a signed
        // byte such as -56 into 200. Any other value removes it.
        if (bytes[4] == 1) {
            if (suckView == null) {
                addView(suckView = new TL278BSuckView(getContext()), 0);
            }
            suckView.setBattery(bytes[5] & 0xff);
        } else {
            if (suckView != null) {
                // removeViewInLayout detaches the child without requesting a new layout pass.
                removeViewInLayout(suckView);
                suckView = null;
            }
        }
        // bytes[2] governs the vibrate and stretch views together: 1 appends any that is missing
        // and gives the vibrate view bytes[3] as battery, any other value removes both.
        if (bytes[2] == 1) {
            if (vibrateView == null) {
                addView(vibrateView = new TL278BVibrateView(getContext()));
            }
            vibrateView.setBattery(bytes[3] & 0xff);
            if (stretchView == null) {
                addView(stretchView = new TL278BStretchView(getContext()));
            }
        } else {
            if (vibrateView != null) {
                removeViewInLayout(vibrateView);
                vibrateView = null;
            }
            if (stretchView != null) {
                removeViewInLayout(stretchView);
                stretchView = null;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] bytes) {

        if (bytes.length != 6) {
            return;
        }
        if (((bytes[0] & 0xff) != 85) || ((bytes[1] & 0xff) != 17)) {
            return;
        }
        if (bytes[4] == 1) {
            if (suckView == null) {
                addView(suckView = new TL278BSuckView(getContext()), 0);
            }
            suckView.setBattery(bytes[5] & 0xff);
        } else {
            if (suckView != null) {
                removeViewInLayout(suckView);
                suckView = null;
            }
        }
        if (bytes[2] == 1) {
            if (vibrateView == null) {
                addView(vibrateView = new TL278BVibrateView(getContext()));
            }
            vibrateView.setBattery(bytes[3] & 0xff);
            if (stretchView == null) {
                addView(stretchView = new TL278BStretchView(getContext()));
            }
        } else {
            if (vibrateView != null) {
                removeViewInLayout(vibrateView);
                vibrateView = null;
            }
            if (stretchView != null) {
                removeViewInLayout(stretchView);
                stretchView = null;
            }
        }
    }


}
