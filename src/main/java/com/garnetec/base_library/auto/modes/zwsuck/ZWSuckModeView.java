/*
 * Suction mode grid that sends six-byte 0x55 0x09 frames to BLE and to the remote room when a cell
 * is tapped. The grid position goes at index 4, with 0 meaning stop. Remote frames with the same
 * header only move the selection, without sending or animating.
 */
package com.garnetec.base_library.auto.modes.zwsuck;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class ZWSuckModeView extends BaseGridModeView {

    public ZWSuckModeView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSuckModeBeans(getContext(), 10);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public void selectModeIndex(int index, boolean isClick) {
        selectIndex = index;
        if(index == 0){

            binding.playBtn.setSelected(false);
            if (isClick){
                byte[] bytes = new byte[]{0x55, 0x09, 0, 0, 0, 0};
                bleManager.sendDataToBle(bytes);
                sendRemoteControlData(bytes);

                // Only tapped selections trigger sendOnlyDataGif; remote selections change only
                // the grid and the play button.
                ShowGifBean.sendOnlyDataGif();
            }
        }else{

            binding.playBtn.setSelected(true);
            if (isClick){
                byte[] bytes = new byte[]{0x55, 0x09, 0, 0, (byte) selectIndex, 0};
                bleManager.sendDataToBle(bytes);
                sendRemoteControlData(bytes);

                ShowGifBean.sendOnlyDataGif();
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public void setRemoteData(byte[] data) {

        if(data.length >= 6){

            int first_byte = (data[0] & 0xff);
            if(first_byte == 0x55 && data[1] == 0x09){

                // isClick is false, so a remote frame is never written back to BLE or echoed to
                // the room.
                selectModeIndex(data[4], false);
            }
        }
    }
}
