/*
 * Reuses HX126ASuckView, turns off its custom strength slider, and after base setup limits the
 * seek bar to 1–10, starting at 5.
 */
package com.garnetec.base_library.auto.modes.cx492b;

import android.content.Context;

import com.garnetec.base_library.auto.modes.hx126a.HX126ASuckView;

public class CX492BSuckView extends HX126ASuckView {

    public CX492BSuckView(Context context) {
        super(context);
    }

    @Override
    public boolean isCustomStrongSlider() {
        return false;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.seekBar.setMax(10);
        binding.seekBar.setMin(1);
        binding.seekBar.setProgress(5);
    }
}
