package com.garnetec.base_library.auto.modes.zw156;

import android.content.Context;

import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

/**
 * SX218A, the heated variant of ZW156: the same suck grid and 0x55 0x09 frames as ZW156ModeView,
 * with the ten BeYourLover suck modes.
 */
public class SX218ASuckView extends ZW156ModeView {

    public SX218ASuckView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getBeYourLoverSuckModeBeans(getContext());
    }
}
