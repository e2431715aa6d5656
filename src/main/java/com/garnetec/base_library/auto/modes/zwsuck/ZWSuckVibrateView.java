/*
 * Vibration grid, shown with a strength slider in three columns, whose frames are built by
 * BleManager. sendModeData and sendStopModeData write to the device, and the bytes they return are
 * mirrored to the remote room. The slider resends the current mode only while playing. Remote 0x55
 * 0x03 frames update the mode and slider without sending.
 */
package com.garnetec.base_library.auto.modes.zwsuck;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class ZWSuckVibrateView extends BaseGridModeView {

    public ZWSuckVibrateView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSuckVibrationBeans(getContext());
    }

    @Override
    public void onSeekBarValueChange(int progress) {
        if(binding.playBtn.isSelected()){

            // Uses the slider's current value rather than the progress argument. While stopped,
            // slider moves send nothing, and the value is picked up by the next tap.
            sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void selectModeIndex(int index, boolean isClick) {
        selectIndex = index;
        if(index == 0){

            binding.playBtn.setSelected(false);
            if (isClick){
                sendRemoteControlData(bleManager.sendStopModeData());
            }
            ShowGifBean.sendHiddenVibrateGif(isClick);
        }else{

            binding.playBtn.setSelected(true);
            if (isClick){
                sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
            }
            // Shifted to a zero-based bean position after selectIndex was saved; positions past
            // the list show no animation.
            index = index - 1;
            if(index < modeBeans.size()){
                ShowGifBean.sendVibrateGif(modeBeans.get(index).getGifImg(), isClick);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public void setRemoteData(byte[] data) {

        if(data.length >= 6){

            int first_byte = (data[0] & 0xff);
            int secord_byte = (data[1] & 0xff);
            // Remote frames here use 0x03 as the second byte, with the mode at index 4. The slider
            // value at index 5 is applied only for a nonzero mode, and the slider animates to it.
            if(first_byte == 0x55 && secord_byte == 0x03){
                selectModeIndex(data[4], false);
                if(data[4] != 0){
                    binding.seekBar.setProgress(data[5], true);
                }
            }
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }
}
