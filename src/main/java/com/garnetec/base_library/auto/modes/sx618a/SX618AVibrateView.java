/*
 * Keeps the SA297A vibration view and, after its own setup has run, resets the slider to a range
 * of 0 to 3 with progress 2.
 */
package com.garnetec.base_library.auto.modes.sx618a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.sa297a.SA297AVibrateView;

public class SX618AVibrateView extends SA297AVibrateView {
    public SX618AVibrateView(Context context) {
        super(context);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.seekBar.setMax(3);
        binding.seekBar.setProgress(2);
    }
}
