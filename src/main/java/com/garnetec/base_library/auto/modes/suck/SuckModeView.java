/*
 * Suction-mode grid built from five gif-backed entries, where index 0 means stopped and higher
 * indexes pick a mode. A pick made on this device sends a four-byte packet to the BLE device and
 * also as remote-control data. An incoming packet with the same layout selects the mode without
 * sending anything. Each change also shows or hides the suction gif and refreshes the grid
 * highlight.
 */
package com.garnetec.base_library.auto.modes.suck;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class SuckModeView extends BaseGridModeView {

    public SuckModeView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSuckGifModeBeans(getContext(), 5);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        // Only packets of exactly four bytes starting 0x12, 0x06 are accepted. The fourth byte is
        // the mode index, and it is passed with isSend false so a remote change is not echoed
        // back.
        if (bytes.length == 4 && (bytes[0] & 0xFF) == 0x12 && bytes[1] == 0x06) {
            selectModeIndex(bytes[3], false);
        }
    }

    @Override
    public void selectModeIndex(int index, boolean isSend) {
        selectIndex = index;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (isSend) {
                // The stop packet carries mode index 0 in its last byte.
                byte[] sendData = new byte[]{0x12, 0x06, 0x01, (byte) 0};
                bleManager.sendDataToBle(sendData);
                sendRemoteControlData(sendData);
            }
            ShowGifBean.sendHiddenSuckGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                // The grid index goes straight into the last byte, e.g. index 3 sends 0x12, 0x06,
                // 0x01, 3.
                byte[] sendData = new byte[]{0x12, 0x06, 0x01, (byte) selectIndex};
                bleManager.sendDataToBle(sendData);
                sendRemoteControlData(sendData);
            }
            // Grid index 1 maps to the first entry because index 0 is stop. The bound check skips
            // the gif when the index runs past the list, e.g. index 6 with five entries gives
            // gifIndex 5, which is not below 5.
            int gifIndex = index - 1;
            if (gifIndex < modeBeans.size()) {
                ShowGifBean.sendSuckGif(modeBeans.get(gifIndex).getGifImg(), isSend);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

}
