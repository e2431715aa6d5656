/*
 * Suction mode grid for a device that takes six-byte 0x55 0x09 frames, with the mode number at
 * index 4 and 0 meaning stop. Tapped cells are written to BLE and mirrored remotely, while remote
 * frames only move the selection. BaseApplication.isBeYourLoverMode decides which animation set is
 * shown.
 */
package com.garnetec.base_library.auto.modes.zw156;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.base.BaseApplication;

import java.util.ArrayList;

public class ZW156ModeView extends BaseGridModeView {

    public ZW156ModeView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSuckGifModeBeans(getContext(), 5);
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
            }

            if(BaseApplication.isBeYourLoverMode){
                ShowGifBean.sendHiddenVibrateGif(isClick);
            }else{
                ShowGifBean.sendHiddenSuckGif(isClick);
            }
        }else{

            binding.playBtn.setSelected(true);
            if (isClick){

                byte[] bytes = new byte[]{0x55, 0x09, 0, 0, (byte) selectIndex, 0};
                bleManager.sendDataToBle(bytes);
                sendRemoteControlData(bytes);
            }

            if(BaseApplication.isBeYourLoverMode){
                // Position n shows modeBeans.get(n - 1). selectModeIndex has no bounds check of
                // its own, so setRemoteData limits remote values before calling it.
                ShowGifBean.sendVibrateGif(modeBeans.get(index-1).getGifImg(), isClick);
            }else{
                ShowGifBean.sendSuckGif(modeBeans.get(index-1).getGifImg(), isClick);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public void setRemoteData(byte[] data) {

        if(data.length >= 6){

            int first_byte = (data[0] & 0xff);
            if(first_byte == 0x55 && data[1] == 0x09){

                // Masking with 0xff reads the byte as 0 to 255, and the check below accepts 0
                // through modeBeans.size(). With five beans, for example, values 0 to 5 are
                // applied and 6 or more are dropped.
                int index = data[4] & 0xff;
                if(index <= modeBeans.size()){
                    selectModeIndex(index, false);
                }
            }
        }
    }
}
