/*
 * Holds one settings row as fixed values: a SettingMode that the list adapter checks for the
 * badge, a label, a drawable resource id for the icon and secondary content text, all set once in
 * the constructor.
 */
package com.garnetec.base_library.setting.bean;

public class SettingBean {
    private final String itemStr;
    private final int itemImgSrc;
    private final String contentStr;
    private final SettingMode settingMode;

    public SettingBean(SettingMode settingMode, String itemStr,  int itemImgSrc, String contentStr) {
        this.settingMode = settingMode;
        this.itemStr = itemStr;
        this.itemImgSrc = itemImgSrc;
        this.contentStr = contentStr;
    }

    public int getItemImgSrc() {
        return itemImgSrc;
    }

    public SettingMode getSettingMode() {
        return settingMode;
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getItemStr() {
        return itemStr;
    }
}
