/*
 * A vibration mode view built on the base vibrate view, with a battery readout and a heat toggle.
 * The mode list is ten vibration beans, then one normal tile, and the hot tile last.
 * getBaseModeBeanSize reports the same ten. The battery is shown from either of two sources: a raw
 * 0x11 packet, or a battery-change BLE event that reads the current product bean. On connect, data
 * is sent after a one-second delay. Remote packets go to the base class first, and then the heat
 * state is checked here.
 */
package com.torverix.sva.activity.auto.modes.tl278b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torverix.sva.activity.auto.modes.base.BaseVibrateModeView;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.connect.ble.busmsg.BleEventBus;
import com.torverix.sva.activity.connect.ble.busmsg.BleStateEventsBus;
import com.torverix.sva.tools.ByteToString;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 有电量，有1档热熨
 */
public class TL278BVibrateView extends BaseVibrateModeView {


    public TL278BVibrateView(Context context) {
        super(context);
    }


    public void setBattery(int battery) {
        binding.slBatteryLayout.setVisibility(VISIBLE);
        binding.slBatteryImg.setImageLevel(battery);
        binding.slBatteryTxt.setText(battery + "%");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        if (data.length == 6) {
            if ((data[0] & 0xFF) == 0x55) {
                if ((data[1] & 0xFF) == 0x11) {
                    int battery = data[3] & 0xFF;
                    binding.slBatteryLayout.setVisibility(VISIBLE);
                    binding.slBatteryImg.setImageLevel(battery);
                    binding.slBatteryTxt.setText(battery + "%");
                }
            }
        }
    }

    @Override
    public void setRemoteData(byte[] data) {
        // The base class handles the packet first. Only the heat sub-code 0x01 with command 0x05
        // is handled here.
        super.setRemoteData(data);
        if (data.length == 6) {
            if (data[1] == 0x05) {
                if (data[4] == 0x01) {
                    //热敷模式
                    modeBeans.get(modeBeans.size() - 1).setOpenHot(data[2] == 0x01);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventsBus events) {
        if (events.getMsgBus() == BleEventBus.BleEvent_BatteryChange) {
            binding.slBatteryLayout.setVisibility(VISIBLE);
            // The battery-change event carries no value, so the level is read from the current
            // product bean.
            binding.slBatteryImg.setImageLevel(bleManager.currProductBean.battery);
            binding.slBatteryTxt.setText(bleManager.currProductBean.battery + "%");
        } else if (events.getMsgBus() == BleEventBus.BleEvent_Connected) {
            // The data goes out one second after the connect event, posted on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                byte[] getElectric = new byte[]{};
                bleManager.sendDataToBle(getElectric);
            }, 1000);
        }
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // Ten vibration beans, then a normal tile, with the hot tile kept last for setRemoteData.
        ArrayList<ModeBean> modeBeans = ModeBean.getVibrationModeBeans(getContext(), 10);
        ModeBean modeBean = new ModeBean();
        modeBean.setNormalMode(true);
        modeBeans.add(modeBean);

        ModeBean modeBean2 = new ModeBean();
        modeBean2.setHotMode(true);
        modeBeans.add(modeBean2);
        return modeBeans;
    }

    @Override
    public void onHotModeSelect(boolean isOpen) {
        // The chosen heat state is sent to the device and, in remote mode, to the room.
        byte[] setting = isOpen ? new byte[]{}
                : new byte[]{};
        bleManager.sendDataToBle(setting);
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            remoteManager.sendDataToRoom(ByteToString.getRemoteStr(setting), true);
        }
    }

    @Override
    public boolean isSendLightCheck() {
        return false;
    }

    @Override
    public boolean isSendStop() {
        return false;
    }

    @Override
    public int getBaseModeBeanSize() {
        // This must match the ten vibration beans requested in getModeBeans. Change the two
        // together.
        return 10;
    }
}
