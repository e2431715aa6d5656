/*
 * A three-column, single-select grid of seven AlexNeo modes. This view builds its own raw packets
 * and sends each one both to the BLE device and to sendRemoteControlData. Index 0 stops, and index
 * n plays the n-th mode bean. setRemoteData accepts the same two packet shapes that
 * selectModeIndex sends, so a packet from the peer drives the same selection path without being
 * sent back.
 */
package com.garnetec.base_library.auto.modes.alexneo;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridRandomView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class AlexNeoModeView extends BaseGridRandomView {
    public AlexNeoModeView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getAlexNeoModeBeans(getContext(),7);
    }

    @Override
    public void setRemoteData(byte[] data) {
        // A six-byte mode packet 0x12 0x01 0x03 carries the mode index in byte 4. A four-byte
        // packet 0x12 0x7F means stop, and any other length is ignored.
        if (data.length >= 6) {
            if ((0xFF & data[0]) == 0x12 && data[1] == 0x1 && data[2]==0x3) {
                // isSend is false so a remotely chosen mode is only shown, not sent back.
                selectModeIndex(data[4], false);
            }
        } else if (data.length == 4) {
            if (  (0xFF & data[0]) == 0x12 && (0xFF & data[1]) == 0x7F) {
                // 停止模式
                selectModeIndex(0, false);
            }
        }
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean isSend) {
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            stopRandomMode();
            binding.playBtn.setSelected(false);
            if (isSend) {
                byte[] stopBytes = new byte[]{0x12,0x7F,0x1,0x1};
                bleManager.sendDataToBle(stopBytes);
                sendRemoteControlData(stopBytes);
            }
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                // Example for index 3: {0x12, 0x01, 0x03, 0x00, 0x03, 0x05}. Byte 4 is the index
                // that setRemoteData reads back from the same position.
                byte[] stopBytes = new byte[]{0x12,0x01,0x3,0x00,(byte)selectIndex,0X05};
                bleManager.sendDataToBle(stopBytes);
                sendRemoteControlData(stopBytes);
            }
            // Index n shows the gif of bean n-1; an index past the list skips the gif.
            if (selectIndex-1 < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(selectIndex-1).getGifImg(), isSend);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public boolean isSingleMode() {
        return true;
    }

}
