/*
 * Vibration mode panel that adds a battery readout and a heat tile to the shared vibrate view. The
 * battery comes either from 0x55 0x11 frames on the event bus or, on a battery-change event, from
 * bleManager. On connect the view requests such a frame after one second. Heat toggles and
 * incoming heat frames use target byte 0x01 and update the last mode bean.
 */
package com.garnetec.base_library.auto.modes.tl278b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TL278BVibrateView extends BaseVibrateModeView {
    public TL278BVibrateView(Context context) {
        super(context);
    }

    /**
     * Unlike the suction view, this frame carries the battery percentage in byte 3.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] datas) {
        if (datas.length == 6) {
            int start = datas[0] & 0xff;
            int mode = datas[1] & 0xff;
            int battery = datas[3] & 0xff;
            if (start == 0x55 && mode == 0x11) {
                binding.slBatteryLayout.setVisibility(View.VISIBLE);
                binding.slBatteryImg.setImageLevel(battery);
                binding.slBatteryTxt.setText(battery + "%");
            }
        }
    }

    public void setBattery(int battery) {
        binding.slBatteryLayout.setVisibility(View.VISIBLE);
        binding.slBatteryImg.setImageLevel(battery);
        binding.slBatteryTxt.setText(battery + "%");
    }


    @Override
    public void setRemoteData(byte[] bytes) {
        // The base class handles the mode part first. Heat frames with target 1 are then matched
        // here without checking the 0x55 header.
        super.setRemoteData(bytes);
        if (bytes.length >= 6 && bytes[1] == 0x05 && bytes[4] == 1) {
            modeBeans.get(modeBeans.size() - 1).setOpenHot((bytes[2] == 1));
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean event) {
        if (event.getMsgBus() == BleStateEnum.BleEvent_BatteryChange) {
            binding.slBatteryLayout.setVisibility(View.VISIBLE);
            binding.slBatteryImg.setImageLevel(bleManager.getBattery());
            binding.slBatteryTxt.setText(bleManager.getBattery() + "%");
        } else if (event.getMsgBus() == BleStateEnum.BleEvent_Connected) {
            // Waits one second on the main looper, then sends the two-byte 0x55 0x11 request. Its
            // reply arrives at busMessageEventBus(byte[]).
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{(byte) 0x55, (byte) 0x11}), 1000);
        }
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // The list holds ten vibration beans, a normal tile, and the hot tile last, where
        // setRemoteData expects it. getBaseModeBeanSize returns the same 10, so the two must
        // change together.
        ArrayList<ModeBean> modeBeans = ModeBean.getVibrationModeBeans(getContext(), 10);
        ModeBean normalBean = new ModeBean();
        normalBean.setNormalMode(true);
        modeBeans.add(normalBean);

        ModeBean hotBean = new ModeBean();
        hotBean.setHotMode(true);
        modeBeans.add(hotBean);
        return modeBeans;
    }

    @Override
    public int getBaseModeBeanSize() {
        return 10;
    }


    @Override
    public boolean isSendLightCheck() {
        return false;
    }

    @Override
    public void onHotModeSelect(boolean hotMode) {
        byte[] hotData;
        if (hotMode) {
            // Target byte 0x01 marks this view's heat frames, and setRemoteData matches the same
            // value.
            hotData = new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x01, (byte) 0x37, (byte) 0x01, (byte) 0x00};
        } else {
            hotData = new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00};
        }
        bleManager.sendDataToBle(hotData);
        sendRemoteControlData(hotData);
    }
}
