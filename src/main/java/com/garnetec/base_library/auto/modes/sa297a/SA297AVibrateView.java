/*
 * Sets up the base vibrate mode view with a three-column grid of five beans from
 * ModeBean.getVibrationModeBeans; all other behavior comes from the base class.
 */
package com.garnetec.base_library.auto.modes.sa297a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

public class SA297AVibrateView extends BaseVibrateModeView {
    public SA297AVibrateView(Context context) {
        super(context);
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getVibrationModeBeans(getContext(), 5);
    }
}
