/*
 * Drives a grid of stretch modes for one device. A tile pick or a remote frame goes through
 * selectModeIndex, which updates the play button, the GIF and the grid highlight. Only local picks
 * also write a six-byte 0x55 0x08 frame to BLE and forward it to the remote-control link. Index 0
 * means stopped, and index n plays the n-th mode bean.
 */
package com.garnetec.base_library.auto.modes.tl278b;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class TL278BStretchView extends BaseGridModeView {

    public TL278BStretchView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public void selectModeIndex(int i, boolean isSend) {
        selectIndex = i;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (isSend) {
                byte[] deletedByte = new byte[]{(byte) 0x55, (byte) 0x08, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                bleManager.sendDataToBle(deletedByte);
                sendRemoteControlData(deletedByte);
            }
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                // A running mode carries its index in byte 4 and 0xff in byte 5, so picking the
                // third tile sends 55 08 00 00 03 FF.
                byte[] deletedByte = new byte[]{(byte) 0x55, (byte) 0x08, (byte) 0x00, (byte) 0x00, (byte) selectIndex, (byte) 0xff};
                bleManager.sendDataToBle(deletedByte);
                sendRemoteControlData(deletedByte);
            }
            // Indices are one-based because 0 is the stop state. An index past the seven loaded
            // beans still updates the highlight but shows no GIF.
            int key = selectIndex - 1;
            if (key < modeBeans.size()) {
                String gifRes = modeBeans.get(key).getGifImg();
                ShowGifBean.sendVibrateGif(gifRes, isSend);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getShenModeBeans(getContext(), 7);
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        if (bytes.length >= 6 && (bytes[0] & 0xff) == 0x55 && (bytes[1] & 0xff) == 0x08) {
            // Incoming frames share the outgoing layout, so byte 4 is the mode index. isSend is
            // false, so the change is not sent back to the device or the remote.
            int key = bytes[4];
            selectModeIndex(key, false);
        }
    }
}
