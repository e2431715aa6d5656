/*
 * Reuses the SA297A stretch view and its mode entries unchanged, and only narrows the strength
 * slider.
 */
package com.garnetec.base_library.auto.modes.sx618a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.sa297a.SA297AStretchView;

import java.util.ArrayList;

public class SX618AStretch extends SA297AStretchView {
    public SX618AStretch(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return super.getModeBeans();
    }

    @Override
    public void initStrongSeekBar() {
        // A maximum of 3 gives four slider positions, 0 to 3, and it starts at 2.
        binding.seekBar.setMax(3);
        binding.seekBar.setProgress(2);
    }
}
