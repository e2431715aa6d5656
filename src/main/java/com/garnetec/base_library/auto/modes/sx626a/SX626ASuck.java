/*
 * Keeps the SamNeo2 suction behaviour but shows the HA252A suction entries, requested with count
 * 8, in a four-column grid.
 */
package com.garnetec.base_library.auto.modes.sx626a;

import android.content.Context;

import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.samneo2.SamNeo2Suck;

import java.util.ArrayList;

public class SX626ASuck extends SamNeo2Suck {
    public SX626ASuck(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getHA252ASuckModeBeans(getContext(), 8);
    }

    @Override
    public int getGridNumColumns() {
        return 4;
    }
}
