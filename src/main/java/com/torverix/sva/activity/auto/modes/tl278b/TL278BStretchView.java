/*
 * A grid of seven telescoping-stick modes. It follows the usual pattern: index 0 stops, any other
 * index plays, and the device and room are sent data only when sendCmd is true. It also drives an
 * animation. Stopping hides the gif, and playing shows the gif of the chosen mode bean.
 */
package com.torverix.sva.activity.auto.modes.tl278b;

import android.content.Context;

import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.base.BaseGridModeView;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.tools.ByteToString;

import java.util.ArrayList;

/**
 * 伸缩棒
 */
public class TL278BStretchView extends BaseGridModeView {

    public TL278BStretchView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean sendCmd) {
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (sendCmd) {
                byte[] stopData = new byte[]{};
                bleManager.sendDataToBle(stopData);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(stopData), true);
                }
            }
            // The gif is hidden outside the sendCmd check, so a stop that comes from a remote
            // packet also updates the animation. The flag is still passed along.
            ShowGifBean.sendHiddenVibrateGif(sendCmd);
        } else {
            binding.playBtn.setSelected(true);
            if (sendCmd) {
                byte[] selectMode = new byte[]{};
                bleManager.sendDataToBle(selectMode);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(selectMode), true);
                }

            }
            // Tiles are 1-based because 0 means stop, so index 3 shows modeBeans.get(2). The size
            // check skips the gif for an index past the end of the list.
            int mode = selectIndex - 1;
            if (mode < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(mode).getGifImg(), sendCmd);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getShenModeBeans(getContext(), 7);
    }

    @Override
    public void setRemoteData(byte[] data) {
        // The packet must be six bytes long, start with 0x55 and carry command 0x08. Byte 4 is the
        // tile index, and it is replayed without sending.
        if (data.length == 6) {
            if ((data[0] & 0xFF) == 0x55) {
                if ((data[1] & 0xFF) == 0x08) {
                    selectModeIndex(data[4], false);
                }
            }
        }
    }
}
