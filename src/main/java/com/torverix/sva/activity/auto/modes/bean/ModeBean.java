/*
 * Describes one selectable mode entry: a display label, a drawable resource id, an optional GIF
 * file name and several boolean flags. The static factories build ordered lists of these entries
 * for different mode families. Each entry's label is the localized R.string.msy text followed by a
 * space and a 1-based index. The factories that take a count add entries in order and skip every
 * index above the count, so the list length is the count clamped between zero and that family's
 * maximum. The fixed factories always return five entries, and every call returns a new list.
 */
package com.torverix.sva.activity.auto.modes.bean;

import android.content.Context;

import com.torverix.sva.R;

import java.util.ArrayList;

public class ModeBean {
    /**
     * Label shown for the entry; the factories build it as the R.string.msy text plus a space and
     * the index, for example that text followed by " 3".
     */
    private String modeName;
    /**
     * Raw R.drawable id; it stays 0 for beans made with the no-argument or boolean constructor.
     */
    private int modeSrc;
    /**
     * Every flag defaults to false, and no factory sets any of them, so they stay false until a
     * setter or the boolean constructor changes them.
     */
    private boolean isHotMode;
    private boolean isNormalMode;
    /**
     * Has no setter, so only the boolean constructor can make it true.
     */
    private boolean isLightMode;
    private boolean isOpenHot;
    private boolean isOpenLight;
    private boolean isCancelMode;
    /**
     * Asset file name such as "suction_1.gif"; it stays null for beans made with the two-argument
     * constructor, which getSuckModeBeans uses.
     */
    private String gifImg;


    public void setHotMode(boolean hotMode) {
        isHotMode = hotMode;
    }

    public boolean isHotMode() {
        return isHotMode;
    }

    public boolean isOpenHot() {
        return isOpenHot;
    }

    public void setOpenHot(boolean openHot) {
        isOpenHot = openHot;
    }

    public void setNormalMode(boolean normalMode) {
        isNormalMode = normalMode;
    }

    public boolean isNormalMode() {
        return isNormalMode;
    }

    public boolean isLightMode() {
        return isLightMode;
    }

    public boolean isOpenLight() {
        return isOpenLight;
    }

    public void setOpenLight(boolean openLight) {
        isOpenLight = openLight;
    }

    public void setCancelMode(boolean cancelMode) {
        isCancelMode = cancelMode;
    }

    public boolean isCancelMode() {
        return isCancelMode;
    }


    /**
     * Leaves gifImg null, so getGifImg returns null for entries built this way.
     */
    public ModeBean(String modeName, int modeSrc) {
        this.modeName = modeName;
        this.modeSrc = modeSrc;
    }


    public ModeBean(String modeName, int modeSrc, String gifImg) {
        this.modeName = modeName;
        this.modeSrc = modeSrc;
        this.gifImg = gifImg;
    }

    /**
     * Leaves the name and GIF null, the resource id 0 and every flag false.
     */
    public ModeBean() {
    }

    /**
     * Sets only isLightMode; the name, resource id and GIF keep their defaults.
     */
    public ModeBean(boolean isLightMode) {
        this.isLightMode = isLightMode;
    }

    public String getGifImg() {
        return gifImg;
    }

    public int getModeSrc() {
        return modeSrc;
    }

    public String getModeName() {
        return modeName;
    }

    /**
     * Builds up to eight entries from the shen_N drawables and stretch_N.gif files. Each check
     * uses >= rather than ==, so every lower index is added as well. A count of 3 passes the first
     * three checks and yields entries 1 to 3, 0 or a negative count yields an empty list, and 12
     * still yields only eight entries.
     */
    static public ArrayList<ModeBean> getShenModeBeans(Context context, int normal_mode_count) {
        ArrayList<ModeBean> modeBeanArrayList = new ArrayList<>();
        if (normal_mode_count >= 1) {
            // The label is fetched with getString for each entry, so it follows the given
            // context's resources.
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 1", R.drawable.shen_1, "stretch_1.gif"));
        }
        if (normal_mode_count >= 2) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 2", R.drawable.shen_2, "stretch_2.gif"));
        }
        if (normal_mode_count >= 3) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 3", R.drawable.shen_3, "stretch_3.gif"));
        }
        if (normal_mode_count >= 4) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 4", R.drawable.shen_4, "stretch_4.gif"));
        }
        if (normal_mode_count >= 5) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 5", R.drawable.shen_5, "stretch_5.gif"));
        }
        if (normal_mode_count >= 6) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 6", R.drawable.shen_6, "stretch_6.gif"));
        }
        if (normal_mode_count >= 7) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 7", R.drawable.shen_7, "stretch_7.gif"));
        }
        if (normal_mode_count >= 8) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 8", R.drawable.shen_8, "stretch_8.gif"));
        }
        // Entries are added in ascending index order, so list position p holds the entry labelled
        // p + 1.
        return modeBeanArrayList;
    }

    /**
     * Always returns five entries, whatever the device supports. The suck_zhen drawables follow
     * the index, but the GIF files do not: entry 1 uses auto_mode_10.gif and entry 2 uses
     * auto_mode_9.gif. The order of these lines decides which animation each index shows.
     */
    static public ArrayList<ModeBean> getSuckVibrationBeans(Context context) {
        ArrayList<ModeBean> modeBeanArrayList = new ArrayList<>();
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 1", R.drawable.suck_zhen_one, "auto_mode_10.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 2", R.drawable.suck_zhen_two, "auto_mode_9.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 3", R.drawable.suck_zhen_three, "suck_one_gif.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 4", R.drawable.suck_zhen_four, "auto_mode_2.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 5", R.drawable.suck_zhen_five, "suck_two_gif.gif"));
        return modeBeanArrayList;
    }



    /**
     * Fixed list of five entries whose suction drawables and suction_N.gif files match the index
     * one to one.
     */
    static public ArrayList<ModeBean> getSyf05ModeBeans(Context context) {
        ArrayList<ModeBean> modeBeanArrayList = new ArrayList<>();
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 1", R.drawable.suction_one_img, "suction_1.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 2", R.drawable.suction_two_img, "suction_2.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 3", R.drawable.suction_three_img, "suction_3.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 4", R.drawable.suction_four_img, "suction_4.gif"));
        modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 5", R.drawable.suction_five_img, "suction_5.gif"));
        return modeBeanArrayList;
    }

    /**
     * Same count rule as getShenModeBeans but with a maximum of five, using the suck_N.gif files;
     * for example, suckCount 4 gives entries 1 to 4.
     */
    static public ArrayList<ModeBean> getTL278SuckGifModeBeans(Context context, int suckCount) {
        ArrayList<ModeBean> modeBeanArrayList = new ArrayList<>();
        if (suckCount >= 1) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 1", R.drawable.suck_1_img, "suck_1.gif"));
        }

        if (suckCount >= 2) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 2", R.drawable.suck_2_img, "suck_2.gif"));
        }

        if (suckCount >= 3) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 3", R.drawable.suck_3_img, "suck_3.gif"));
        }

        if (suckCount >= 4) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 4", R.drawable.suck_4_img, "suck_4.gif"));
        }

        if (suckCount >= 5) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 5", R.drawable.suck_5_img, "suck_5.gif"));
        }

        return modeBeanArrayList;
    }

    /**
     * Uses the same drawables as getTL278SuckGifModeBeans but points at suck_mode_N.gif instead of
     * suck_N.gif, so the two lists differ only in their animation file.
     */
    static public ArrayList<ModeBean> getSuckGifModeBeans(Context context, int suckCount) {
        ArrayList<ModeBean> modeBeanArrayList = new ArrayList<>();
        if (suckCount >= 1) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 1", R.drawable.suck_1_img, "suck_mode_1.gif"));
        }

        if (suckCount >= 2) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 2", R.drawable.suck_2_img, "suck_mode_2.gif"));
        }

        if (suckCount >= 3) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 3", R.drawable.suck_3_img, "suck_mode_3.gif"));
        }

        if (suckCount >= 4) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 4", R.drawable.suck_4_img, "suck_mode_4.gif"));
        }

        if (suckCount >= 5) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 5", R.drawable.suck_5_img, "suck_mode_5.gif"));
        }

        return modeBeanArrayList;
    }

    /**
     * Builds up to ten entries with suck_N_img drawables and no GIF, using the two-argument
     * constructor. For example, suckCount 7 yields entries 1 to 7, and getGifImg returns null on
     * each of them.
     */
    static public ArrayList<ModeBean> getSuckModeBeans(Context context, int suckCount) {
        ArrayList<ModeBean> modeBeanArrayList = new ArrayList<>();
        if (suckCount >= 1) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 1", R.drawable.suck_1_img));
        }

        if (suckCount >= 2) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 2", R.drawable.suck_2_img));
        }

        if (suckCount >= 3) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 3", R.drawable.suck_3_img));
        }

        if (suckCount >= 4) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 4", R.drawable.suck_4_img));
        }

        if (suckCount >= 5) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 5", R.drawable.suck_5_img));
        }

        if (suckCount >= 6) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 6", R.drawable.suck_6_img));
        }

        if (suckCount >= 7) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 7", R.drawable.suck_7_img));
        }

        if (suckCount >= 8) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 8", R.drawable.suck_8_img));
        }

        if (suckCount >= 9) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 9", R.drawable.suck_9_img));
        }

        if (suckCount >= 10) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 10", R.drawable.suck_10_img));
        }

        return modeBeanArrayList;
    }

    /**
     * Builds up to eleven entries whose drawable and GIF numbers both match the index. A
     * vibration_mode_count of 11 or more gives auto_mode_1 through auto_mode_11, and 0 gives an
     * empty list.
     */
    static public ArrayList<ModeBean> getVibrationModeBeans(Context context, int vibration_mode_count) {
        ArrayList<ModeBean> modeBeanArrayList = new ArrayList<>();
        if (vibration_mode_count >= 1) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 1", R.drawable.auto_mode_1, "auto_mode_1.gif"));
        }

        if (vibration_mode_count >= 2) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 2", R.drawable.auto_mode_2, "auto_mode_2.gif"));
        }

        if (vibration_mode_count >= 3) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 3", R.drawable.auto_mode_3, "auto_mode_3.gif"));
        }

        if (vibration_mode_count >= 4) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 4", R.drawable.auto_mode_4, "auto_mode_4.gif"));
        }

        if (vibration_mode_count >= 5) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 5", R.drawable.auto_mode_5, "auto_mode_5.gif"));
        }

        if (vibration_mode_count >= 6) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 6", R.drawable.auto_mode_6, "auto_mode_6.gif"));
        }

        if (vibration_mode_count >= 7) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 7", R.drawable.auto_mode_7, "auto_mode_7.gif"));
        }

        if (vibration_mode_count >= 8) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 8", R.drawable.auto_mode_8, "auto_mode_8.gif"));
        }

        if (vibration_mode_count >= 9) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 9", R.drawable.auto_mode_9, "auto_mode_9.gif"));
        }

        if (vibration_mode_count >= 10) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 10", R.drawable.auto_mode_10, "auto_mode_10.gif"));
        }

        if (vibration_mode_count >= 11) {
            modeBeanArrayList.add(new ModeBean(context.getString(R.string.msy) + " 11", R.drawable.auto_mode_11, "auto_mode_11.gif"));
        }

        return modeBeanArrayList;
    }
}
