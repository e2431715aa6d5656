/*
 * Suction grid panel with three GIF modes, driven by 0x55 0x09 frames. Local picks and remote
 * frames both pass through selectModeIndex, which sets the play button, the suction GIF and the
 * highlight. Only local picks send the frame to BLE and the remote-control link. Index 0 stops
 * playback and hides the GIF.
 */
package com.garnetec.base_library.auto.modes.tw05a;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class TW05ModeView extends BaseGridModeView {
    public TW05ModeView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans(){
        // Indices 1 to 3 map to these three beans through selectIndex - 1.
        return ModeBean.getSuckGifModeBeans(getContext(),3);
    }

    @Override
    public String getToolBarTitleStr(){
        return getContext().getString(R.string.sxms);
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        if (bytes.length >= 6 && (bytes[0] & 0xff) == 0x55) {
            if (bytes[1] == 0x09) {
                // Byte 4 carries the same index selectModeIndex writes. Passing false applies it
                // without sending it out again.
                int key = bytes[4];
                selectModeIndex(key, false);
            }
        }
    }

    @Override
    public void selectModeIndex(int i, boolean isSend) {
        selectIndex = i;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (isSend) {
                byte[] deletedByte = new byte[]{(byte) 0x55, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                bleManager.sendDataToBle(deletedByte);
                sendRemoteControlData(deletedByte);
            }
            // This runs for remote stops too, not only local ones, with isSend passed on.
            ShowGifBean.sendHiddenSuckGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                // A running mode sends its index in byte 4 with byte 5 fixed at 0, since this view
                // has no strength slider.
                byte[] selectedByte = new byte[]{(byte) 0x55, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) this.selectIndex, (byte) 0x00};
                bleManager.sendDataToBle(selectedByte);
                sendRemoteControlData(selectedByte);
            }

            int key = selectIndex - 1;
            // An index beyond the three beans still highlights but leaves the GIF unchanged.
            if (key < modeBeans.size()) {
                String gifRes = modeBeans.get(key).getGifImg();
                ShowGifBean.sendSuckGif(gifRes, isSend);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }
}
