/*
 * Reuses the SA297A stretch view unchanged, except that its mode list comes from
 * ModeBean.getShenModeBeans with a count argument of 8.
 */
package com.garnetec.base_library.auto.modes.S63G;

import android.content.Context;

import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.sa297a.SA297AStretchView;

import java.util.ArrayList;

public class S63GStretchView extends SA297AStretchView {

    public S63GStretchView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getShenModeBeans(getContext(), 8);
    }
}
