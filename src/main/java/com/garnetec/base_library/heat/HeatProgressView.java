package com.garnetec.base_library.heat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Heat slider of the heat screen: the user drags it between MIN_HEAT and MAX_HEAT and the
 * listener gets the level chosen when the finger lifts. It starts at 44, the level the screen
 * sends on opening.
 */
public class HeatProgressView extends SeekBar {

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    private static final int MIN_HEAT = 35;
    private static final int MAX_HEAT = 55;
    private OnValueChangeListener valueChangeListener;

    public HeatProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.seekBarStyle);
        setMax(MAX_HEAT - MIN_HEAT);
        setProgress(44 - MIN_HEAT);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChange(seekBar.getProgress() + MIN_HEAT);
                }
            }
        });
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
