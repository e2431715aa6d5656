package com.garnetec.base_library.connect.bean;

/**
 * 产品型号
 */
public enum BeYourLoverProductType {

    /**
     * Declaration order sets ordinal(); adding new models at the end keeps existing ordinals
     * unchanged.
     */
    AUTO,
    S70B,//Bow防水跳蛋
    SUCK,//防水吮吸器
    AU11,//防水吮吸器
    ALEX_NEO,//Alex
    ZWSUCK,
    SYF05A,//Alex航空版跳蛋
    SP05A,//Alex航空版吮吸按摩器
    TW05A,//Alex航空版男用飞机杯
    ALEX_NEO_2,//Alex2
    HANNES_NEO,//Hannes
    ZW156,//真空吸乳器
    Electric,//电击器
    SC015A,//Alex蛋
    SF028B,//小指震动器
    SF240A,//冲刺跳蛋
    AutoHeat,//自动加热器
    TL278B,
    SX218A,
    VX603A,
    CX492B,
    VX586BV2,

}
