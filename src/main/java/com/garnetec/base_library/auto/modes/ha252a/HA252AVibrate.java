/*
 * Supplies a vibration mode list built by ModeBean.getVibrationModeBeans with the argument 8, and
 * takes all other behaviour from BaseVibrateModeView.
 */
package com.garnetec.base_library.auto.modes.ha252a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

public class HA252AVibrate extends BaseVibrateModeView {

    public HA252AVibrate(Context context) {
        super(context);
    }
    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getVibrationModeBeans(getContext(), 8);
    }
}
