/*
 * A three-column, single-select grid of seven AlexNeo modes. Index 0 means stopped and index n
 * plays the n-th mode bean. Remote packets and local selections both end in selectModeIndex, which
 * sets the play button, the vibrate gif and the grid highlight. Only local selections (isSend
 * true) build stop or mode packets through bleManager and forward them with sendRemoteControlData.
 */
package com.garnetec.base_library.auto.modes.alexneo;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridRandomView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class AlexNeo2ModeView extends BaseGridRandomView {
    public AlexNeo2ModeView(Context context) {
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
        // Packets shorter than six bytes are dropped before data[4] is read.
        if (data.length < 6) return;
        if ((0xFF & data[0]) == 0x55 && data[1] == 0x3) {
            // isSend is false so a mode received remotely is shown but not sent out again.
            selectModeIndex(data[4], false);
        }
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean isSend) {
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            stopRandomMode();
            binding.playBtn.setSelected(false);
            if (isSend) {
                sendRemoteControlData(bleManager.sendStopModeData());
            }
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                sendRemoteControlData(bleManager.sendModeData(selectIndex, 2));
            }
            // Index n maps to bean n-1; for example, index 3 shows modeBeans.get(2), and an index
            // past the list skips the gif.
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
