// Stand-in for XPopup (com.lxj.xpopup), which is not served: a list at the bottom of the screen
// with a cancel button (tv_cancel).
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {

    private final ListRows rows = new ListRows();

    public BottomListPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_bottom_list;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        rows.title = title;
        rows.data = data == null ? new String[0] : data;
        rows.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        rows.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rows.bind(this);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
