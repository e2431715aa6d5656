/*
 * Describes one entry in a play-mode list: a label, a drawable shown above it and the mode it
 * stands for. The static factories each build a new entry for one mode. They read the label from
 * string resources and the drawable through BaseApplication.getInstance(), so the application
 * object must exist before any factory is called. PlayListAdapter reads these three fields to draw
 * each row.
 */
package com.garnetec.base_library.home;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;

public class PlayBean {

    /**
     * Label text for the row. It is resolved once, when the bean is built, not each time the row
     * is shown.
     */
    private String nameStr;
    /**
     * Drawn above the label by PlayListAdapter, which uses
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    private Drawable topDrawable;
    /**
     * Mode this entry selects. PlayListAdapter compares it against LONG_DISTANCE_MODE to decide
     * whether to show its badge.
     */
    private TypeMode type;

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    public void setTopDrawable(Drawable topDrawable) {
        this.topDrawable = topDrawable;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public TypeMode getType() {
        return type;
    }

    public void setType(TypeMode type) {
        this.type = type;
    }

    /**
     * Mode identifiers. Only some of them have a factory method below, so any other mode has to be
     * built with the setters.
     */
    public enum TypeMode {
        FREE_MODE,
        AUTO_MODE,
        ELECTRIC_MODE,
        HEAT_MODE,
        MUSIC_MODE,
        REMOTE_MODE,
        HUXI_MODE,
        SOUND_MODE,
        CUSTOM_MODE, //自定义模式
        KEGEL_MODE, //凯格尔训练
        LONG_DISTANCE_MODE
    }


    /**
     * Each call returns a fresh instance, so a caller can change the fields of one entry without
     * affecting entries built elsewhere.
     */
    public static PlayBean getAutoBean() {
        PlayBean autoBean = new PlayBean();
        autoBean.setNameStr(StringUtils.getString(R.string.zdms));
        autoBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_mode_img));
        autoBean.setType(TypeMode.AUTO_MODE);
        return autoBean;
    }

    public static PlayBean getRemoteBean() {
        PlayBean remoteBean = new PlayBean();
        remoteBean.setNameStr(StringUtils.getString(R.string.ycms));
        remoteBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_remote_img));
        remoteBean.setType(TypeMode.REMOTE_MODE);
        return remoteBean;
    }

    public static PlayBean getFreeBean() {
        // Despite the local variable's name, this builds the FREE_MODE entry.
        PlayBean remoteBean = new PlayBean();
        remoteBean.setNameStr(StringUtils.getString(R.string.ckms));
        remoteBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_free_img));
        remoteBean.setType(TypeMode.FREE_MODE);
        return remoteBean;
    }

    public static PlayBean getMusicBean() {
        PlayBean musicBean = new PlayBean();
        musicBean.setNameStr(StringUtils.getString(R.string.yyms));
        musicBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_music_img));
        musicBean.setType(TypeMode.MUSIC_MODE);
        return musicBean;
    }

    public static PlayBean getKegelBean() {
        PlayBean bean = new PlayBean();
        // The label is a fixed Chinese literal rather than a string resource, so it stays the same
        // whatever the device language.
        bean.setNameStr("凯格尔训练");
        bean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_kegel_img));
        bean.setType(TypeMode.KEGEL_MODE);
        return bean;
    }

    public static PlayBean getSoundBean() {
        PlayBean soundBean = new PlayBean();
        soundBean.setNameStr(StringUtils.getString(R.string.syms));
        soundBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_sound_img));
        soundBean.setType(TypeMode.SOUND_MODE);
        return soundBean;
    }

    public static PlayBean getCustomBean() {
        PlayBean bean = new PlayBean();
        bean.setNameStr(StringUtils.getString(R.string.zcms));
        bean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_custom_img));
        bean.setType(TypeMode.CUSTOM_MODE);
        return bean;
    }

    public static PlayBean getHeatBean() {
        PlayBean bean = new PlayBean();
        bean.setNameStr(StringUtils.getString(R.string.jrms));
        bean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_heat_img));
        bean.setType(TypeMode.HEAT_MODE);
        return bean;
    }
}
