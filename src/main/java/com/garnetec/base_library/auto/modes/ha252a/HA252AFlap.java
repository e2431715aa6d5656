/*
 * Runs a grid of selectable modes over BLE and mirrors choices made from the remote side. Every
 * choice goes through selectModeIndex. It stores selectIndex and toggles the play button. When
 * send is true it builds a frame with command byte 0x07, passes it to bleManager and forwards the
 * same bytes to the remote channel. It then updates the shown animation and the grid highlight.
 * isVersion2 decides whether frames are 7 or 6 bytes long.
 */
package com.garnetec.base_library.auto.modes.ha252a;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class HA252AFlap extends BaseGridModeView {

    /**
     * Sets the frame length: true gives 7-byte frames, false gives 6. The one-argument constructor
     * leaves it false.
     */
    private boolean isV2Version;

    public HA252AFlap(Context context) {
        super(context);
    }

    public HA252AFlap(Context context, boolean isV2Version) {
        super(context);
        this.isV2Version = isV2Version;
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getHA252AFlapModeBeans(getContext());
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.pdms);
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Only 0x55/0x07 frames of at least 6 bytes are applied. Byte 4 is the mode index, and
        // send is false so the received state is not echoed back out.
        if (data.length >= 6 && (data[0] & 0xFF) == 0x55 && data[1] == 7) {
            selectModeIndex(data[4], false);
        }
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean send) {
        this.selectIndex = selectIndex;
        // Index 0 means stop: every payload byte is zero, the play button is cleared and the
        // animation is hidden.
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (send) {
                byte[] data;
                if (isV2Version) {
                    data = new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00, 0x00};
                } else {
                    data = new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00};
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
                    // Byte 4 carries the index and byte 5 is fixed at 0xFF. For example, index 3
                    // with isV2Version gives 55 07 00 00 03 FF 00.
                    data = new byte[]{0x55, 0x07, 0x00, 0x00, (byte) this.selectIndex, (byte) 0xFF, 0x00};
                } else {
                    data = new byte[]{0x55, 0x07, 0x00, 0x00, (byte) this.selectIndex, (byte) 0xFF};
                }
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            // Beans are 1-based against selectIndex, so index n shows bean n-1. An index past the
            // list skips the animation but still updates the grid.
            if ((selectIndex - 1) < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(selectIndex - 1).getGifImg(), send);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }
}
