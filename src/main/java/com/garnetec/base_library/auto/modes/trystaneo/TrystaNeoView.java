/*
 * Grid mode panel for a device driven by 0x55 0x09 frames. selectModeIndex updates the play button
 * and highlight. Only on local picks does it send the frame to BLE and the remote link and call
 * sendOnlyDataGif. Unlike the other grid views, it shows no per-mode GIF, and remote frames change
 * only the selection.
 */
package com.garnetec.base_library.auto.modes.trystaneo;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class TrystaNeoView extends BaseGridModeView  {
    public TrystaNeoView(Context context){
        super(context);
    }

    @Override
    public String getToolBarTitleStr(){
        return getContext().getString(R.string.rdms);
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        // Both the header and command 0x09 must match. Byte 4 then picks the mode without echoing
        // it back.
        if (bytes.length >= 6 && (bytes[0] & 0xff) == 0x55 && bytes[1] == 0x09){
            int key = bytes[4];
            selectModeIndex(key,false);
        }
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getTrystaNeoModeBeans(getContext());
    }

    @Override
    public void selectModeIndex(int i, boolean isSend) {
        selectIndex = i;
        if (selectIndex == 0){
            binding.playBtn.setSelected(false);
            if (isSend){
                byte[] deletedByte = new byte[]{(byte) 0x55, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                bleManager.sendDataToBle(deletedByte);
                sendRemoteControlData(deletedByte);
                ShowGifBean.sendOnlyDataGif();
            }
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                // Byte 4 is the one-based mode index and byte 5 stays 0. Index 0 sends an all-zero
                // payload instead.
                byte[] selectedByte = new byte[]{(byte) 0x55, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) selectIndex, (byte) 0x00};
                bleManager.sendDataToBle(selectedByte);
                sendRemoteControlData(selectedByte);
                ShowGifBean.sendOnlyDataGif();
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }
}
