/*
 * Runs a grid of suction modes with the same selection flow as the flap view, using command byte
 * 0x09. Taps and remote frames both reach selectModeIndex. It records selectIndex and sets the
 * play button. When asked to send, it writes the frame to BLE and to the remote channel, then
 * refreshes the animation and the grid. The mode list comes from getHA252ASuckModeBeans with the
 * argument 10.
 */
package com.garnetec.base_library.auto.modes.ha252a;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class HA252ASuck extends BaseGridModeView {

    /**
     * Sets the frame length: true gives 7-byte frames, false gives 6. The one-argument constructor
     * leaves it false.
     */
    private boolean isV2Version;

    public HA252ASuck(Context context) {
        super(context);
    }

    public HA252ASuck(Context context, boolean isV2Version) {
        super(context);
        this.isV2Version = isV2Version;
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getHA252ASuckModeBeans(getContext(),10);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Accepts 0x55/0x09 frames of at least 6 bytes and selects the mode in byte 4 without
        // resending it.
        if (data.length >= 6 && (data[0] & 0xFF) == 0x55 && data[1] == 9) {
            selectModeIndex(data[4], false);
        }
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean send) {
        this.selectIndex = selectIndex;
        // Index 0 stops: it sends a frame with all payload bytes zero and hides the animation.
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (send) {
                byte[] data;
                if (isV2Version) {
                    data = new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00};
                } else {
                    data = new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00};
                }
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            ShowGifBean.sendHiddenVibrateGif(send);
        } else {
            binding.playBtn.setSelected(true);
            if (send) {
                byte[] data;
                if (isV2Version) {
                    // Unlike the flap frame, byte 5 stays 0x00. For example, index 2 with
                    // isV2Version gives 55 09 00 00 02 00 00.
                    data = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) this.selectIndex, 0x00, 0x00};
                } else {
                    data = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) this.selectIndex, 0x00};
                }
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            // selectIndex is 1-based against the bean list, so index n uses bean n-1. Indices
            // beyond the list show no animation.
            if ((selectIndex - 1) < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(selectIndex - 1).getGifImg(), send);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }
}
