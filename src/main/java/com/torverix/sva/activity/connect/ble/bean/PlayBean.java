/*
 * Holds one entry for a play screen: a top image, a display name, the kind of mode it stands for
 * and the product family it belongs to. The two nested enums name those modes and families. Every
 * field stays null until its setter is called.
 */
package com.torverix.sva.activity.connect.ble.bean;

import android.graphics.drawable.Drawable;

public class PlayBean {
    /**
     * Product families. ProductBean.getCurrentProductMode picks one of them, but it never returns
     * several of these values.
     */
    public enum ProductMode {
        AUTO,               //集成自动模式按钮
        S70B,               //集成加热+集成自动模式按钮
        SUCK,               //吮吸
        AU11,               //帕达
        ALEX_NEO,
        ZWSUCK,             //狮吸/动吸
        SYF05A,             //A轴
        SP05A,              //单独吮吸
        TW05A,              //单独动吸
        ALEX_NEO_2,
        HANNES_NEO,
        ZW156,              //TPE电动按摩+动吸
        Electric,           //TPE电动按摩
        SC015A,             //电动折叠棒
        SF028B,             //电动按摩棒+动吸
        SF240A,             //电动按摩器
        AutoHeat,           //自动模式(带加热)
        TL278B,             //按摩震动+动吸
    }

    /**
     * Kinds of mode a PlayBean entry stands for, read back through getType.
     */
    public enum TypeMode {
        FREE_MODE,      //自定义
        AUTO_MODE,      //自动模式
        ELECTRIC_MODE,  //电刺激
        HEAT_MODE,      //加热
        MUSIC_MODE,     //音乐
        REMOTE_MODE,    //遥控
        HUXI_MODE,      //呼吸
        SOUND_MODE,     //声控
        CUSTOM_MODE,
        KEGEL_MODE
    }

    private ProductMode product;

    public void setProduct(ProductMode product) {
        this.product = product;
    }

    public ProductMode getProduct() {
        return product;
    }

    private Drawable topDrawable;
    private String nameStr;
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
}
