/*
 * Supplies the vibration-mode view with ten vibration entries and caps its strength slider at 10,
 * leaving selection and sending to the base vibrate view.
 */
package com.garnetec.base_library.auto.modes.st418a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

public class ST418AVibrateView extends BaseVibrateModeView {
    public ST418AVibrateView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getVibrationModeBeans(getContext(), 10);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // This runs after super.onInitViews(), so this maximum is the last one applied.
        binding.seekBar.setMax(10);
    }
}
