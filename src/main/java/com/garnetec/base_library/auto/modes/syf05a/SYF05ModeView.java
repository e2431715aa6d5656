/*
 * Mode grid from getSyf05ModeBeans in three columns with a strength slider, where index 0 stops
 * and higher indexes use entry index minus one. Packets are built and sent by
 * bleManager.sendModeData and sendStopModeData, and the bytes they return are forwarded as
 * remote-control data. Incoming packets of at least six bytes that start 0x55, 0x03 select the
 * mode from the fifth byte and, unless that byte is stop, set the slider from the sixth byte.
 */
package com.garnetec.base_library.auto.modes.syf05a;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class SYF05ModeView extends BaseGridModeView {

    public SYF05ModeView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSyf05ModeBeans(getContext());
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        if (bytes.length < 6)
            return;
        if ((bytes[0] & 0xFF) == 0x55 && (bytes[1] & 0xFF) == 0x03) {
            // isSend is false so a remote selection is not sent back. A stop leaves the slider
            // where it is.
            selectModeIndex(bytes[4], false);
            if (bytes[4] != 0)
                binding.seekBar.setProgress(bytes[5], true);
        }
    }

    @Override
    public void onSeekBarValueChange(int value) {
        // Slider changes while stopped are dropped. Otherwise the current mode is resent with the
        // new strength, and sendOnlyDataGif is called instead of a mode gif.
        if (!binding.playBtn.isSelected())
            return;
        sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
        ShowGifBean.sendOnlyDataGif();
    }

    @Override
    public void selectModeIndex(int index, boolean isSend) {
        selectIndex = index;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (isSend)
                sendRemoteControlData(bleManager.sendStopModeData());
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend)
                sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
            // Index 0 is stop, so grid index 1 shows the first entry's gif. The bound check skips
            // the gif when the index runs past the list.
            int gifIndex = index - 1;
            if (gifIndex < modeBeans.size())
                ShowGifBean.sendVibrateGif(modeBeans.get(gifIndex).getGifImg(), isSend);
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }
}
