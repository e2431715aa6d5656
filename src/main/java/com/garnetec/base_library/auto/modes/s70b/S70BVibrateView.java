/*
 * A vibration mode grid, shown in three columns, that sends five-byte frames 0x12, 0x6f, 0x02,
 * mode index, strength. Index 0 stops, clears the grid highlight and hides the vibration gif, and
 * any other index highlights that mode, sends it and shows its gif. Remote frames go through the
 * same selection without sending. Moving the seek bar resends the current mode while it plays.
 */
package com.garnetec.base_library.auto.modes.s70b;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

/**
 * S70B 振感模式
 */
public class S70BVibrateView extends BaseGridModeView {

    public  S70BVibrateView(@NonNull Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getS70BModeBeans(getContext());
    }

    @Override
    public void onSeekBarValueChange(int progress) {

        if (binding.playBtn.isSelected()){
            // The strength comes from the seek bar at send time, not from the progress argument.
            byte[] data = new byte[] {0x12, 0x6f, 0x02, (byte)selectIndex, (byte)binding.seekBar.getProgress()};
            bleManager.sendDataToBle(data);
            sendRemoteControlData(data);

            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Only exact five-byte frames with 0x12, 0x6f in front are used; byte 3 is the mode and
        // byte 4 the strength.
        if (data.length != 5){
            return;
        }
        if ( (data[0] & 0xff) != 0x12){
            return;
        }
        if ( (data[1] & 0xff) != 0x6f){
            return;
        }
        selectModeIndex(data[3], false);

        //选中某一个seekBar进行更新
        if (data[3] != 0) {
            binding.seekBar.setProgress(data[4], true);
        }
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public void selectModeIndex(int index, boolean isSend) {
        selectIndex = index;

        if (selectIndex == 0){
            binding.playBtn.setSelected(false);

            // Passing -1 leaves no grid item highlighted when stopped.
            adapter.notifyDataSetChanged(-1);

            if (isSend){
                byte[] data = new byte[] {0x12, 0x6f, 0x02, 0x00, 0x00};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }

            ShowGifBean.sendHiddenVibrateGif(isSend);


        }else {

            binding.playBtn.setSelected(true);

            adapter.notifyDataSetChanged(selectIndex);

            if (isSend){
                byte[] data = new byte[] {0x12, 0x6f, 0x02, (byte)selectIndex, (byte)binding.seekBar.getProgress()};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }


            // Modes start at 1 in the frame, so mode 2 shows the gif of the second list entry;
            // indexes past the end of the list skip the gif.
            if ((selectIndex - 1)  < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get((selectIndex - 1)).getGifImg(), isSend);
            }


        }


    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }
}
