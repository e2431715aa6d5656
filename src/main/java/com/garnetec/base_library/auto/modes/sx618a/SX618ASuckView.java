/*
 * Keeps the SamNeo2 suction view as is but gives the strength slider a range of 0 to 3 that starts
 * at 2.
 */
package com.garnetec.base_library.auto.modes.sx618a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.samneo2.SamNeo2Suck;

public class SX618ASuckView extends SamNeo2Suck {
    public SX618ASuckView(Context context) {
        super(context);
    }

    @Override
    public void initStrongSeekBar() {
        binding.seekBar.setMax(3);
        binding.seekBar.setProgress(2);
    }
}
