/*
 * Vibration-mode view with eight vibration entries plus one extra entry flagged as hot mode and
 * appended last. Selecting that entry builds a seven-byte packet, keeps it in cacheSendByte, sends
 * it to the BLE device and forwards it as remote-control data.
 */
package com.garnetec.base_library.auto.modes.sx571a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

public class SX571AVibrateView extends BaseVibrateModeView {
    public SX571AVibrateView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        ArrayList<ModeBean> list = ModeBean.getVibrationModeBeans(getContext(), 8);
        ModeBean hotModeBean = new ModeBean();
        hotModeBean.setHotMode(true);
        list.add(hotModeBean);
        return list;
    }

    /***
     * 热动模式
     */
    @Override
    public void onHotModeSelect(boolean isSend) {
        // A packet goes out either way; isSend only chooses its contents. With true the third and
        // fourth bytes are 0x01 and 0x37, and with false every byte after 0x55, 0x05 is zero.
        byte[] data;
        if (!isSend)
            data = new byte[]{0x55, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        else {
            data = new byte[]{0x55, 0x05, 0x01, 0x37, 0x00, 0x00, 0x00};
        }
        cacheSendByte = data;
        bleManager.sendDataToBle(data);
        sendRemoteControlData(data);
    }
}
