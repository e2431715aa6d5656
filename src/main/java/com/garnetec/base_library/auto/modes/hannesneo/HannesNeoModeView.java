/*
 * Shows a three-column grid of modes whose frames come from bleManager's builders rather than
 * hand-built byte arrays. Taps and remote frames both reach selectModeIndex. It updates
 * selectIndex and the play button. When send is true it forwards the bytes returned by
 * sendStopModeData or sendModeData to the remote channel, then refreshes the animation and the
 * grid highlight.
 */
package com.garnetec.base_library.auto.modes.hannesneo;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class HannesNeoModeView extends BaseGridModeView {

    public HannesNeoModeView(Context context) {
        super(context);
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Remote 0x55/0x03 frames of at least 6 bytes select the mode held in byte 4, with send
        // false so nothing is written back.
        if (data.length >= 6 && (data[0] & 0xFF) == 0x55 && (data[1] & 0xFF) == 0x03) {
            selectModeIndex(data[4], false);
        }
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.jdms);
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean send) {
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (send)
                sendRemoteControlData(bleManager.sendStopModeData());
            ShowGifBean.sendHiddenVibrateGif(send);
        } else {
            binding.playBtn.setSelected(true);
            if (send)
                sendRemoteControlData(bleManager.sendModeData(this.selectIndex, 10));
            // Bean n-1 belongs to index n; indices past the list skip the animation.
            if ((selectIndex - 1) < modeBeans.size())
                ShowGifBean.sendVibrateGif(modeBeans.get(selectIndex - 1).getGifImg(), send);
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getAlexNeoModeBeans(getContext(), 5);
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }
}
