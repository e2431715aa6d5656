/*
 * Vibration mode view whose only addition to its base is the heat toggle, sent as a seven-byte
 * frame to BLE and mirrored remotely.
 */
package com.garnetec.base_library.auto.modes.zw156;

import android.content.Context;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

public class ZW156VibrateView extends BaseVibrateModeView {

    public ZW156VibrateView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getVibrationModeBeans(getContext(), 10);
    }

    @Override
    public void onHotModeSelect(boolean isHot) {

        byte[] byteArray;
        // Turning on sets byte 2 to 1 and byte 3 to 55; turning off clears both.
        if(isHot){//开启热敷
            byteArray = new byte[]{0x55, 0x05, 0x01, (byte) 55, 0x00, 0x00, 0x00};
        }else{//关闭热敷
            byteArray = new byte[]{0x55, 0x05, 0x00, 0, 0x00, 0x00, 0x00};
        }
        bleManager.sendDataToBle(byteArray);
        sendRemoteControlData(byteArray);
    }
}
