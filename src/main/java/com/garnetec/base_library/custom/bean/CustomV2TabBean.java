/*
 * Mutable settings holder for one tab. It keeps which of four modes the tab drives, a selected
 * index, the list of ModeBean choices, a title, and a strength value with its own bounds. The
 * strength bounds default to 1 and 10 and the strength to 5. setAutoBeans is the one method with
 * logic: it appends an extra cancel entry to whatever list it receives before keeping that list.
 */
package com.garnetec.base_library.custom.bean;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

public class CustomV2TabBean {
    public enum CustomV2ModeEnum{
        CustomV2_VibrateMode, // 震动模式
        CustomV2_SuckMode, // 吸力模式
        CustomV2_StretchMode, // 伸缩模式
        CustomV2_FlapMode // 上下模式
    }
    private CustomV2ModeEnum modeEnum; // 模式Enum
    private int selectIndex; // 选中的角标
    private ArrayList<ModeBean> autoBeans;
    private String titleStr;
    private boolean hasStrong;
    /**
     * setStrong stores its argument as given; the min and max values are separate fields that
     * callers can read, and nothing here holds strong between them.
     */
    private int strong = 5;// 5作为默认的力度
    private int maxStrong = 10;// 力度的最大值
    private int minStrong = 1;// 力度的最小值

    public void setModeEnum(CustomV2ModeEnum modeEnum) {
        this.modeEnum = modeEnum;
    }

    public CustomV2ModeEnum getModeEnum() {
        return modeEnum;
    }

    public void setMaxStrong(int maxStrong) {
        this.maxStrong = maxStrong;
    }

    public void setMinStrong(int minStrong) {
        this.minStrong = minStrong;
    }

    public int getMaxStrong() {
        return maxStrong;
    }

    public int getMinStrong() {
        return minStrong;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public boolean isHasStrong() {
        return hasStrong;
    }

    public void setHasStrong(boolean hasStrong) {
        this.hasStrong = hasStrong;
    }

    /**
     * Returns null until setAutoBeans runs; afterwards the last element is the cancel entry added
     * there.
     */
    public ArrayList<ModeBean> getAutoBeans() {
        return autoBeans;
    }

    /**
     * The reset entry is added to the caller's own list, and that same list is kept rather than a
     * copy. The caller's list therefore grows by one, and passing the same list twice leaves two
     * reset entries. A null list throws NullPointerException.
     */
    public void setAutoBeans(Context context, ArrayList<ModeBean> autoBeans) {
        ModeBean modeBean = new ModeBean(context.getString(R.string.cx), R.drawable.custom_reset_img);
        // The cancel-mode flag is what marks this appended item apart from the real mode entries.
        modeBean.setCancelMode(true);
        autoBeans.add(modeBean);
        this.autoBeans = autoBeans;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getStrong() {
        return strong;
    }

    public void setStrong(int strong) {
        this.strong = strong;
    }

}
