/*
 * A grid mode view whose selection is sent as a six-byte frame with 0x55, 0x09 in front and the
 * mode index in byte 4. Index 0 stops playback and clears the play button, and any other index
 * starts that mode. Frames from the remote control go through the same selection path with sending
 * turned off, so they update the screen without being sent on again.
 */
package com.garnetec.base_library.auto.modes.moraneo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class MoraNeoView extends BaseGridModeView {

    public MoraNeoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Frames shorter than six bytes, or with another header or command byte, are ignored; the
        // 0xff mask reads byte 0 as unsigned.
        if (data.length < 6){
            return;
        }
        if ( (data[0] & 0xff) != 0x55 ){
            return;
        }
        if (data[1] != 0x09){
            return;
        }
        // Byte 4 is the mode index; false keeps this remote update from being sent back out.
        selectModeIndex(data[4], false);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getMoraNeoModeBeans(getContext());
    }

    @Override
    public void selectModeIndex(int index, boolean isSend) {
        // Stored before the branch so the adapter highlight at the end uses the same index,
        // including 0 for stop.
        selectIndex = index;

        if (selectIndex == 0){
            binding.playBtn.setSelected(false);

            if (isSend){
                byte[] data = new byte[] {0x55, 0x09, 0x00, 0x00, 0x00, 0x00};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);

                ShowGifBean.sendOnlyDataGif();
            }
        }else {

            binding.playBtn.setSelected(true);

            if (isSend){
                // The index is cut to one byte; with the remote path it came from a byte in the
                // first place.
                byte[] data = new byte[] {0x55, 0x09, 0x00, 0x00, (byte) selectIndex, 0x00};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);

                ShowGifBean.sendOnlyDataGif();

            }
        }

        adapter.notifyDataSetChanged(selectIndex);

    }
}
