/*
 * A grid mode view that sends seven-byte frames 0x55, 0x08, 0, 0, mode index, strength, 0, where
 * the strength comes from a seek bar limited to 0..5. On init it sends a stop frame and, 120 ms
 * later, a frame with command 0xa0. Seven-byte 0xa0 frames that arrive on the event bus add a
 * light entry to the mode list once and mark it on (byte 2 = 1) or off (byte 2 = 2). Remote frames
 * select a mode and set the strength without sending anything.
 */
package com.garnetec.base_library.auto.modes.s70b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S70BModeV2View extends BaseGridModeView {


    private ModeBean lightModeBean;
    /**
     * Set only by getModeBeans; selecting a nonzero mode and the bus handler both read it, so they
     * rely on that call having been made first.
     */
    private ArrayList<ModeBean> modeBeans;
    public S70BModeV2View(@NonNull Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        modeBeans = ModeBean.getShenModeBeans(getContext(), 7);
        return modeBeans;
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public void setRemoteData(byte[] data) {
        if (data.length < 6 ){
            return;
        }
        if ( (data[0] & 0xff) != 0x55){
            return;
        }
        if ( data[1] != 0x08){
            return;
        }
        // Byte 4 is the mode and byte 5 the strength; a stop frame (mode 0) leaves the seek bar as
        // it is.
        selectModeIndex(data[4], false);

        //选中某一个seekBar进行更新
        if (data[4] != 0) {
            binding.seekBar.setProgress(data[5], true);

        }
    }

    @Override
    public void selectModeIndex(int index, boolean isSend) {
        selectIndex = index;

        if (selectIndex == 0){
            binding.playBtn.setSelected(false);

            if (isSend){
                byte[] data = new byte[] {0x55, 8, 0, 0, 0, 0, 0};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            // Called on both paths; the flag tells ShowGifBean whether this change was sent.
            ShowGifBean.sendHiddenVibrateGif(isSend);
        }else {

            binding.playBtn.setSelected(true);

            if (isSend){
                byte[] data = new byte[] {0x55, 8, 0, 0, (byte)selectIndex, (byte)binding.seekBar.getProgress(), 0};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }

            // Mode indexes start at 1, so mode 3 shows the gif of modeBeans.get(2); the guard
            // skips indexes past the list, and the last valid index can be the appended light
            // entry.
            if ((selectIndex - 1)  < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get((selectIndex - 1)).getGifImg(), isSend);
            }
        }

        adapter.notifyDataSetChanged(selectIndex);

    }

    @Override
    public void onSeekBarValueChange(int progress) {

        // Sends only while a mode is playing, and reads the current seek bar value rather than the
        // passed progress.
        if (binding.playBtn.isSelected()){
            byte[] data = new byte[] {0x55, 8, 0, 0, (byte)selectIndex, (byte)binding.seekBar.getProgress(), 0};
            bleManager.sendDataToBle(data);
            sendRemoteControlData(data);

            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // Strength runs from 0 to 5 and starts at 3 before any remote frame changes it.
        binding.seekBar.setMax(5);
        binding.seekBar.setProgress(3);

        //发送初始化指令
        bleManager.sendDataToBle(new byte[]{0x55, 8, 0, 0, 0, 0, 0});
        // Posted to the main looper so the 0xa0 frame goes out 120 ms after the stop frame and not
        // together with it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            //发送初始化指令
            bleManager.sendDataToBle(new byte[]{0x55, (byte) 0xa0, 0, 0, 0, 0, 0});
        }, 120);
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {

        // Only exact seven-byte frames with 0x55, 0xa0 in front are handled; other values of byte
        // 2 change nothing.
        if (data.length == 7){

            if ( (data[0] & 0xff) != 0x55){
                return;
            }

            if ( (data[1] & 0xff) != 0xa0)
                return;

            if ( data[2] == 0x01 ){

                // Created once and kept in the field, so repeated replies toggle the same entry
                // instead of adding more rows.
                if ( lightModeBean == null){
                    lightModeBean = new ModeBean(true);
                    modeBeans.add(lightModeBean);
                }

                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
            }else if ( data[2] == 0x02){

                if ( lightModeBean == null){
                    lightModeBean = new ModeBean(true);
                    modeBeans.add(lightModeBean);
                }

                lightModeBean.setOpenLight(false);
                adapter.notifyDataSetChanged();
            }


        }

    }
}
