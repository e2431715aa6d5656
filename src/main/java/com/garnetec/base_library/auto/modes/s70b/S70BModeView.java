/*
 * A mode view with its own layout: a play toggle, five sound buttons and a strength seek bar,
 * sending five-byte frames 0x12, 0x5f, 0x02, sound index, strength. Clicks decide a target index
 * and hand it to selectSoundIndex, which sets the button states, remembers the sound and sends
 * when asked. The play toggle resumes the last sound, or sound 1 if none was chosen, and turns off
 * with index 0. Tapping the sound that is already on stops it. Remote frames take the same path
 * without sending, and moving the seek bar sends only on release while a sound plays.
 */
package com.garnetec.base_library.auto.modes.s70b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.databinding.AutoModeS70bBinding;

public class S70BModeView extends BaseModeView{
    private final AutoModeS70bBinding binding;
    /**
     * Holds the last chosen sound; stopping with index 0 leaves it as it was, which lets the play
     * toggle resume it.
     */
    private int soundIndex; //声音的序号 0 - 5

    public S70BModeView(@NonNull Context context) {
        super(context);


        // Inflated without a parent, so the root gets its layout params set here before it is
        // added as a child.
        binding = AutoModeS70bBinding.inflate(LayoutInflater.from(getContext()));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        binding.getRoot().setLayoutParams(params);

        addView(binding.getRoot());

    }


    @Override
    public void onInitViews() {
        super.onInitViews();

        binding.soundSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends once on release rather than on each progress step, and only while playing.
                if (binding.soundPlay.isSelected()){

                    byte[] data = new byte[]{0x12, 0x5f, 0x02, (byte)soundIndex, (byte)binding.soundSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);

                    ShowGifBean.sendOnlyDataGif();
                }
            }
        });



        binding.soundPlay.setOnClickListener(clickListener);
        binding.sound1.setOnClickListener(clickListener);
        binding.sound2.setOnClickListener(clickListener);
        binding.sound3.setOnClickListener(clickListener);
        binding.sound4.setOnClickListener(clickListener);
        binding.sound5.setOnClickListener(clickListener);
    }

    /**
     * 设置遥控器数据
     *
     * @param data 遥控器发来的数据
     */
    @Override
    public void setRemoteData(byte[] data){

        // Only exact five-byte frames with 0x12, 0x5f in front are used; byte 2 is not checked.
        if (data.length != 5){
            return;
        }

        if ( (data[0] & 0xff) != 0x12){
            return;
        }

        if ( (data[1] & 0xff) != 0x5f){
            return;
        }

        // An index outside 0..5 matches no case and changes nothing, but any nonzero value still
        // sets the seek bar from byte 4.
        selectSoundIndex(data[3], false);
        //选中某一个seekBar进行更新
        if (data[3] != 0) {
            binding.soundSeek.setProgress(data[4], true);
        }
    }


    private final View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if ( id == R.id.sound_play){
                // The toggle flips first, so the branch below reads the new state: off to on plays
                // a sound, on to off sends stop.
                binding.soundPlay.setSelected(!binding.soundPlay.isSelected());

                if (binding.soundPlay.isSelected()){
                    // Before any sound was picked soundIndex is 0, and sound 1 is used as the
                    // starting sound.
                    if (soundIndex == 0){
                        soundIndex = 1;
                    }
                    selectSoundIndex(soundIndex, true);
                }else {
                    selectSoundIndex(0, true);
                }

            }else if (id == R.id.sound_1){

                // The selected check keeps this a toggle only when sound 1 is the one on screen;
                // otherwise the tap selects sound 1.
                if (soundIndex == 1 && binding.sound1.isSelected()){
                    selectSoundIndex(0, true);
                }else {
                    selectSoundIndex(1, true);
                }

            }else if (id == R.id.sound_2){
                if (soundIndex == 2 && binding.sound2.isSelected()){
                    selectSoundIndex(0, true);
                }else {
                    selectSoundIndex(2, true);
                }
            }else if (id == R.id.sound_3){

                if (soundIndex == 3 && binding.sound3.isSelected()){
                    selectSoundIndex(0, true);
                }else {
                    selectSoundIndex(3, true);
                }
            }else if (id == R.id.sound_4){

                if (soundIndex == 4 && binding.sound4.isSelected()){
                    selectSoundIndex(0, true);
                }else {
                    selectSoundIndex(4, true);
                }
            }else if (id == R.id.sound_5){

                if (soundIndex == 5 && binding.sound5.isSelected()){
                    selectSoundIndex(0, true);
                }else {
                    selectSoundIndex(5, true);
                }
            }

        }
    };

    private void selectSoundIndex(int index, boolean isSend){

        // Each case sets exactly one sound button on, or none for 0, and sets play to match, so
        // the buttons and the play toggle always agree after a call.
        switch (index){
            case 0:
                binding.sound1.setSelected(false);
                binding.sound2.setSelected(false);
                binding.sound3.setSelected(false);
                binding.sound4.setSelected(false);
                binding.sound5.setSelected(false);
                binding.soundPlay.setSelected(false);

                if ( isSend ){
                    // The stop frame sends 0 for both the sound and the strength.
                    byte[] data = new byte[]{0x12, 0x5f, 0x02, 0x00, 0x00};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);

                    ShowGifBean.sendOnlyDataGif();
                }
                break;

            case 1:
                binding.sound1.setSelected(true);
                binding.sound2.setSelected(false);
                binding.sound3.setSelected(false);
                binding.sound4.setSelected(false);
                binding.sound5.setSelected(false);
                soundIndex = 1;
                binding.soundPlay.setSelected(true);

                if ( isSend ){
                    // The strength is read from the seek bar at send time, so a value set earlier
                    // by a remote frame goes out with the next selection.
                    byte[] data = new byte[]{0x12, 0x5f, 0x02, (byte)soundIndex, (byte)binding.soundSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                    ShowGifBean.sendOnlyDataGif();

                }
                break;

            case 2:
                binding.sound1.setSelected(false);
                binding.sound2.setSelected(true);
                binding.sound3.setSelected(false);
                binding.sound4.setSelected(false);
                binding.sound5.setSelected(false);
                soundIndex = 2;
                binding.soundPlay.setSelected(true);

                if ( isSend ){
                    byte[] data = new byte[]{0x12, 0x5f, 0x02, (byte)soundIndex, (byte)binding.soundSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                    ShowGifBean.sendOnlyDataGif();

                }
                break;

            case 3:
                binding.sound1.setSelected(false);
                binding.sound2.setSelected(false);
                binding.sound3.setSelected(true);
                binding.sound4.setSelected(false);
                binding.sound5.setSelected(false);
                soundIndex = 3;
                binding.soundPlay.setSelected(true);

                if ( isSend ){
                    byte[] data = new byte[]{0x12, 0x5f, 0x02, (byte)soundIndex, (byte)binding.soundSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                    ShowGifBean.sendOnlyDataGif();

                }
                break;

            case 4:
                binding.sound1.setSelected(false);
                binding.sound2.setSelected(false);
                binding.sound3.setSelected(false);
                binding.sound4.setSelected(true);
                binding.sound5.setSelected(false);
                soundIndex = 4;
                binding.soundPlay.setSelected(true);

                if ( isSend ){
                    byte[] data = new byte[]{0x12, 0x5f, 0x02, (byte)soundIndex, (byte)binding.soundSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);

                    ShowGifBean.sendOnlyDataGif();

                }
                break;

            case 5:
                binding.sound1.setSelected(false);
                binding.sound2.setSelected(false);
                binding.sound3.setSelected(false);
                binding.sound4.setSelected(false);
                binding.sound5.setSelected(true);
                soundIndex = 5;
                binding.soundPlay.setSelected(true);

                if ( isSend ){
                    byte[] data = new byte[]{0x12, 0x5f, 0x02, (byte)soundIndex, (byte)binding.soundSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);

                    ShowGifBean.sendOnlyDataGif();

                }
                break;
        }




    }
}
