/*
 * Uses the base vibrate mode view unchanged except for the toolbar title, taken from
 * R.string.sxms.
 */
package com.garnetec.base_library.auto.modes.sa296a;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;

public class SA296AVibrateView extends BaseVibrateModeView {
    public SA296AVibrateView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }


}
