/*
 * Holds one selectable mode entry (a display name, a drawable resource id and an optional GIF
 * asset name) plus boolean flags and a byte array that callers set and read. Static factories
 * build the fixed mode lists. Each factory reads names through the given Context's string
 * resources, so labels follow the current locale, and each call returns a new ArrayList in a fixed
 * order. Label keys follow one shared sequence, so position i has the same label key in every
 * list. Lists that take a count include entries only up to that count, capped at the list's
 * length.
 */
package com.garnetec.base_library.auto.modes.bean;

import android.content.Context;

import com.garnetec.base_library.R;

import java.util.ArrayList;

public class ModeBean {

    /**
     * Mode and switch flags. Each starts false and changes only through its setter, except
     * isLightMode, which has no setter and is set only by the single-boolean constructor.
     */
    private boolean isHotMode;
    private boolean isNormalMode;
    private boolean isLightMode;
    private boolean isCancelMode;
    private boolean isOpenHot;
    private boolean isOpenLight;
    private boolean isBrightnessLight;
    private boolean isColorLight;

    /**
     * Name, image and GIF have no setters and are set only by constructors. modeName stays null
     * from the (int, String) constructor, and gifImg stays null from the (String, int)
     * constructor.
     */
    private String modeName;
    /**
     * Drawable resource id; it stays 0 when the object is built by the no-argument or boolean
     * constructor.
     */
    private int modeSrc;
    private String gifImg;
    /**
     * Null until setBytes is called. The array reference is stored and returned as is, so later
     * changes a caller makes to that array are seen through this bean.
     */
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isColorLight() {
        return isColorLight;
    }

    public void setColorLight(boolean colorLight) {
        isColorLight = colorLight;
    }

    public void setBrightnessLight(boolean brightnessLight) {
        isBrightnessLight = brightnessLight;
    }

    public boolean isBrightnessLight() {
        return isBrightnessLight;
    }

    /**
     * Leaves every field at its default: flags false, name, GIF and bytes null, resource id 0.
     */
    public ModeBean() {
    }

    /**
     * The only way to set isLightMode; all other fields keep their defaults.
     */
    public ModeBean(boolean isLightMode) {
        this.isLightMode = isLightMode;
    }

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
     * Builds an entry with no GIF, so getGifImg returns null; the non-GIF lists below are built
     * this way.
     */
    public ModeBean(String name, int modeSrc) {
        this.modeName = name;
        this.modeSrc = modeSrc;
    }

    public ModeBean(String name, int modeSrc, String gifImg) {
        this.modeName = name;
        this.modeSrc = modeSrc;
        this.gifImg = gifImg;
    }


    /**
     * Builds an entry without a name, so getModeName returns null for it.
     */
    public ModeBean(int modeSrc, String gifImg) {
        this.modeSrc = modeSrc;
        this.gifImg = gifImg;
    }

    /**
     * Returns the GIF asset name given at construction, or null for entries built without one.
     */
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
     * Returns five entries identical to the first five of the seven-entry flap list below, with
     * the same ha252a_flap GIF names. The context must be non-null because getString is called on
     * it for every entry.
     */
    public static ArrayList<ModeBean> getIKerNeoFlapModeBeans(Context context) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.h_flap_1, "ha252a_flap_1.gif"));
        modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.h_flap_2, "ha252a_flap_2.gif"));
        modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.h_flap_3, "ha252a_flap_3.gif"));
        modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.h_flap_4, "ha252a_flap_4.gif"));
        modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.h_flap_5, "ha252a_flap_5.gif"));
        return modes;
    }

    /**
     * Seven flap entries, each pairing h_flap_N with ha252a_flap_N.gif for N from 1 to 7. There is
     * no count parameter, so the list is always full length.
     */
    public static ArrayList<ModeBean> getHA252AFlapModeBeans(Context context) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.h_flap_1, "ha252a_flap_1.gif"));
        modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.h_flap_2, "ha252a_flap_2.gif"));
        modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.h_flap_3, "ha252a_flap_3.gif"));
        modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.h_flap_4, "ha252a_flap_4.gif"));
        modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.h_flap_5, "ha252a_flap_5.gif"));
        modes.add(new ModeBean(context.getString(R.string.msl), R.drawable.h_flap_6, "ha252a_flap_6.gif"));
        modes.add(new ModeBean(context.getString(R.string.msq), R.drawable.h_flap_7, "ha252a_flap_7.gif"));
        return modes;
    }

    /**
     * Same labels and images as the seven-entry flap list above, but built with the two-argument
     * constructor, so every entry's GIF name is null.
     */
    public static ArrayList<ModeBean> getFlapModeBeans(Context context) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.h_flap_1));
        modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.h_flap_2));
        modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.h_flap_3));
        modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.h_flap_4));
        modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.h_flap_5));
        modes.add(new ModeBean(context.getString(R.string.msl), R.drawable.h_flap_6));
        modes.add(new ModeBean(context.getString(R.string.msq), R.drawable.h_flap_7));
        return modes;
    }

    /**
     * Five entries with the trysta images and no GIF names.
     */
    public static ArrayList<ModeBean> getTrystaNeoModeBeans(Context context) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.trysta_1));
        modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.trysta_2));
        modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.trysta_3));
        modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.trysta_4));
        modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.trysta_5));
        return modes;
    }

    /**
     * Five entries with the mora images and no GIF names.
     */
    public static ArrayList<ModeBean> getMoraNeoModeBeans(Context context) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.mora_1));
        modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.mora_2));
        modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.mora_3));
        modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.mora_4));
        modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.mora_5));
        return modes;
    }

    /**
     * Adds stretch entries in order while size reaches each threshold. Size 3 yields entries 1 to
     * 3, size 0 or below yields an empty list, and any size above 8 yields all eight.
     */
    public static ArrayList<ModeBean> getShenModeBeans(Context context, int size) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        // Each check is separate and uses >=, so a larger size also passes every earlier check.
        // This keeps the entries in ascending order with no gaps; the other counted lists rely on
        // the same pattern.
        if (size >= 1) {
            modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.shen_1, "stretch_1.gif"));
        }
        if (size >= 2) {
            modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.shen_2, "stretch_2.gif"));
        }
        if (size >= 3) {
            modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.shen_3, "stretch_3.gif"));
        }
        if (size >= 4) {
            modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.shen_4, "stretch_4.gif"));
        }
        if (size >= 5) {
            modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.shen_5, "stretch_5.gif"));
        }
        if (size >= 6) {
            modes.add(new ModeBean(context.getString(R.string.msl), R.drawable.shen_6, "stretch_6.gif"));
        }
        if (size >= 7) {
            modes.add(new ModeBean(context.getString(R.string.msq), R.drawable.shen_7, "stretch_7.gif"));
        }
        if (size >= 8) {
            modes.add(new ModeBean(context.getString(R.string.msb), R.drawable.shen_8, "stretch_8.gif"));
        }
        return modes;
    }

    /**
     * Pairs the five suck_zhen images with GIF names shared with the vibration list.
     * auto_mode_ten.gif, auto_mode_nine.gif and auto_mode_two.gif are that list's entries 10, 9
     * and 2, so replacing those assets changes both lists.
     */
    public static ArrayList<ModeBean> getSuckVibrationBeans(Context context) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.suck_zhen_one, "auto_mode_ten.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.suck_zhen_two, "auto_mode_nine.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.suck_zhen_three, "suck_one_gif.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.suck_zhen_four, "auto_mode_two.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.suck_zhen_five, "suck_two_gif.gif"));
        return modeBeans;
    }

    /**
     * Five fixed entries pairing the suction images with suction_1.gif to suction_5.gif. There is
     * no count parameter, so callers always get all five.
     */
    public static ArrayList<ModeBean> getSyf05ModeBeans(Context context) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.suction_one_img, "suction_1.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.suction_two_img, "suction_2.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.suction_three_img, "suction_3.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.suction_four_img, "suction_4.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.suction_five_img, "suction_5.gif"));
        return modeBeans;
    }

    /**
     * Up to five entries pairing suck_N_img with suck_N.gif; size 7 still yields five because
     * there is no sixth check. The other suck lists use the same images and differ only in GIF
     * names or count rules.
     */
    public static ArrayList<ModeBean> getTL278SuckGifModeBeans(Context context, int size) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        if (size >= 1) {
            modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.suck_1_img, "suck_1.gif"));
        }
        if (size >= 2) {
            modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.suck_2_img, "suck_2.gif"));
        }
        if (size >= 3) {
            modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.suck_3_img, "suck_3.gif"));
        }
        if (size >= 4) {
            modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.suck_4_img, "suck_4.gif"));
        }
        if (size >= 5) {
            modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.suck_5_img, "suck_5.gif"));
        }
        return modeBeans;
    }

    /**
     * Same images and thresholds as the list above, but the GIFs are suck_mode_one.gif to
     * suck_mode_five.gif, so the two lists differ only in which animation is shown.
     */
    public static ArrayList<ModeBean> getSuckGifModeBeans(Context context, int size) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        if (size >= 1) {
            modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.suck_1_img, "suck_mode_one.gif"));
        }
        if (size >= 2) {
            modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.suck_2_img, "suck_mode_two.gif"));
        }
        if (size >= 3) {
            modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.suck_3_img, "suck_mode_three.gif"));
        }
        if (size >= 4) {
            modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.suck_4_img, "suck_mode_four.gif"));
        }
        if (size >= 5) {
            modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.suck_5_img, "suck_mode_five.gif"));
        }
        return modeBeans;
    }

    /**
     * The first seven entries are added unconditionally, and size only gates entries 8 to 10. So
     * size 0 still yields seven entries, size 8 yields eight, and size 10 or more gives the same
     * ten entries as the overload without a count.
     */
    public static ArrayList<ModeBean> getBeYourLoverSuckModeBeans(Context context, int size) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.suck_1_img, "suck_1.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.suck_2_img, "suck_2.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.suck_3_img, "suck_3.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.suck_4_img, "suck_4.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.suck_5_img, "suck_5.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msl), R.drawable.suck_6_img, "suck_6.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msq), R.drawable.suck_7_img, "suck_7.gif"));
        // From here the usual threshold pattern applies: size 9 adds entries 8 and 9 but not 10.
        if (size >= 8) {
            modeBeans.add(new ModeBean(context.getString(R.string.msb), R.drawable.suck_8_img, "suck_8.gif"));
        }
        if (size >= 9) {
            modeBeans.add(new ModeBean(context.getString(R.string.msj), R.drawable.suck_9_img, "suck_9.gif"));
        }
        if (size >= 10) {
            modeBeans.add(new ModeBean(context.getString(R.string.aumss), R.drawable.suck_10_img, "suck_10.gif"));
        }
        return modeBeans;
    }

    /**
     * Always returns all ten entries, the same as the counted overload called with size 10 or
     * more.
     */
    public static ArrayList<ModeBean> getBeYourLoverSuckModeBeans(Context context) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.suck_1_img, "suck_1.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.suck_2_img, "suck_2.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.suck_3_img, "suck_3.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.suck_4_img, "suck_4.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.suck_5_img, "suck_5.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msl), R.drawable.suck_6_img, "suck_6.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msq), R.drawable.suck_7_img, "suck_7.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msb), R.drawable.suck_8_img, "suck_8.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.msj), R.drawable.suck_9_img, "suck_9.gif"));
        modeBeans.add(new ModeBean(context.getString(R.string.aumss), R.drawable.suck_10_img, "suck_10.gif"));
        return modeBeans;
    }

    /**
     * Up to ten entries using the shared suck_N_img drawables but with ha252a_suck_N.gif
     * animations. items is a count, so items 4 yields entries 1 to 4, and items 0 yields an empty
     * list.
     */
    public static ArrayList<ModeBean> getHA252ASuckModeBeans(Context context, int items) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        if (items >= 1) {
            modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.suck_1_img, "ha252a_suck_1.gif"));
        }
        if (items >= 2) {
            modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.suck_2_img, "ha252a_suck_2.gif"));
        }
        if (items >= 3) {
            modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.suck_3_img, "ha252a_suck_3.gif"));
        }
        if (items >= 4) {
            modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.suck_4_img, "ha252a_suck_4.gif"));
        }
        if (items >= 5) {
            modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.suck_5_img, "ha252a_suck_5.gif"));
        }
        if (items >= 6) {
            modeBeans.add(new ModeBean(context.getString(R.string.msl), R.drawable.suck_6_img, "ha252a_suck_6.gif"));
        }
        if (items >= 7) {
            modeBeans.add(new ModeBean(context.getString(R.string.msq), R.drawable.suck_7_img, "ha252a_suck_7.gif"));
        }
        if (items >= 8) {
            modeBeans.add(new ModeBean(context.getString(R.string.msb), R.drawable.suck_8_img, "ha252a_suck_8.gif"));
        }
        if (items >= 9) {
            modeBeans.add(new ModeBean(context.getString(R.string.msj), R.drawable.suck_9_img, "ha252a_suck_9.gif"));
        }
        if (items >= 10) {
            modeBeans.add(new ModeBean(context.getString(R.string.aumss), R.drawable.suck_10_img, "ha252a_suck_10.gif"));
        }
        return modeBeans;
    }

    /**
     * Up to ten entries with the same labels and images as the counted ten-entry suck lists, but
     * with no GIF names, so getGifImg returns null for each.
     */
    public static ArrayList<ModeBean> getSuckModeBeans(Context context, int size) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        if (size >= 1) {
            modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.suck_1_img));
        }
        if (size >= 2) {
            modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.suck_2_img));
        }
        if (size >= 3) {
            modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.suck_3_img));
        }
        if (size >= 4) {
            modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.suck_4_img));
        }
        if (size >= 5) {
            modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.suck_5_img));
        }
        if (size >= 6) {
            modes.add(new ModeBean(context.getString(R.string.msl), R.drawable.suck_6_img));
        }
        if (size >= 7) {
            modes.add(new ModeBean(context.getString(R.string.msq), R.drawable.suck_7_img));
        }
        if (size >= 8) {
            modes.add(new ModeBean(context.getString(R.string.msb), R.drawable.suck_8_img));
        }
        if (size >= 9) {
            modes.add(new ModeBean(context.getString(R.string.msj), R.drawable.suck_9_img));
        }
        if (size >= 10) {
            modes.add(new ModeBean(context.getString(R.string.aumss), R.drawable.suck_10_img));
        }
        return modes;
    }

    /**
     * Five entries taken from positions 3 to 7 of the seven-entry alex list below, with the same
     * images and GIFs, but labelled with the first five label keys. For example, the msy label
     * here goes with alex_three_img and alex_gif_three.gif, while in the counted list it goes with
     * alex_one_img.
     */
    public static ArrayList<ModeBean> getS70BModeBeans(Context context) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.alex_three_img, "alex_gif_three.gif"));
        modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.alex_four_img, "alex_gif_four.gif"));
        modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.alex_five_img, "alex_gif_five.gif"));
        modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.alex_six_img, "alex_gif_six.gif"));
        modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.alex_seven_img, "alex_gif_seven.gif"));
        return modes;
    }

    /**
     * Up to seven alex entries; entry N pairs the alex image and GIF numbered N, so size 5 stops
     * at alex_five_img and alex_gif_five.gif.
     */
    public static ArrayList<ModeBean> getAlexNeoModeBeans(Context context, int size) {
        ArrayList<ModeBean> modes = new ArrayList<>();
        if (size >= 1) {
            modes.add(new ModeBean(context.getString(R.string.msy), R.drawable.alex_one_img, "alex_gif_one.gif"));
        }
        if (size >= 2) {
            modes.add(new ModeBean(context.getString(R.string.mse), R.drawable.alex_two_img, "alex_gif_two.gif"));
        }
        if (size >= 3) {
            modes.add(new ModeBean(context.getString(R.string.mss), R.drawable.alex_three_img, "alex_gif_three.gif"));
        }
        if (size >= 4) {
            modes.add(new ModeBean(context.getString(R.string.amss), R.drawable.alex_four_img, "alex_gif_four.gif"));
        }
        if (size >= 5) {
            modes.add(new ModeBean(context.getString(R.string.msw), R.drawable.alex_five_img, "alex_gif_five.gif"));
        }
        if (size >= 6) {
            modes.add(new ModeBean(context.getString(R.string.msl), R.drawable.alex_six_img, "alex_gif_six.gif"));
        }
        if (size >= 7) {
            modes.add(new ModeBean(context.getString(R.string.msq), R.drawable.alex_seven_img, "alex_gif_seven.gif"));
        }
        return modes;
    }

    /**
     * The longest list, with up to eleven entries; the eleventh uses the mssy label key, which no
     * other list here uses. Size 11 or more yields all eleven. The GIFs at positions 2, 9 and 10
     * are also used by the suck-vibration list above.
     */
    public static ArrayList<ModeBean> getVibrationModeBeans(Context context, int size) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        if (size >= 1) {
            modeBeans.add(new ModeBean(context.getString(R.string.msy), R.drawable.auto_mode_1, "auto_mode_one.gif"));
        }
        if (size >= 2) {
            modeBeans.add(new ModeBean(context.getString(R.string.mse), R.drawable.auto_mode_2, "auto_mode_two.gif"));
        }
        if (size >= 3) {
            modeBeans.add(new ModeBean(context.getString(R.string.mss), R.drawable.auto_mode_3, "auto_mode_three.gif"));
        }
        if (size >= 4) {
            modeBeans.add(new ModeBean(context.getString(R.string.amss), R.drawable.auto_mode_4, "auto_mode_four.gif"));
        }
        if (size >= 5) {
            modeBeans.add(new ModeBean(context.getString(R.string.msw), R.drawable.auto_mode_5, "auto_mode_five.gif"));
        }
        if (size >= 6) {
            modeBeans.add(new ModeBean(context.getString(R.string.msl), R.drawable.auto_mode_6, "auto_mode_six.gif"));
        }
        if (size >= 7) {
            modeBeans.add(new ModeBean(context.getString(R.string.msq), R.drawable.auto_mode_7, "auto_mode_seven.gif"));
        }
        if (size >= 8) {
            modeBeans.add(new ModeBean(context.getString(R.string.msb), R.drawable.auto_mode_8, "auto_mode_eight.gif"));
        }
        if (size >= 9) {
            modeBeans.add(new ModeBean(context.getString(R.string.msj), R.drawable.auto_mode_9, "auto_mode_nine.gif"));
        }
        if (size >= 10) {
            modeBeans.add(new ModeBean(context.getString(R.string.aumss), R.drawable.auto_mode_10, "auto_mode_ten.gif"));
        }
        if (size >= 11) {
            modeBeans.add(new ModeBean(context.getString(R.string.mssy), R.drawable.auto_mode_11, "auto_mode_eleven.gif"));
        }
        return modeBeans;
    }
}
