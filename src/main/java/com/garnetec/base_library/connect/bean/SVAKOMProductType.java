package com.garnetec.base_library.connect.bean;

/**
 * 产品型号
 */
public enum SVAKOMProductType {

    /**
     * Matches the sibling product enum only up to SF240A; later same-named constants such as
     * TL278B have different ordinals in the two enums.
     */
    AUTO,
    S70B,//Bunny防水跳蛋
    SUCK,//Sammy
    AU11,//Sammy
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
    SX159B,//N26
    SA296A,//Ignis
    MoraNeo,
    TrystaNeo,

    HA252A,//Hannes Edge
    TL278B,//Nova
    SamNeo2,
    S70BV2,//(Bunny)
    SA512A,//Morana2
    SA373B,//Balin Edge
    SA297A,//Ignis Edge
    SCB02A,//白月光bunny
    HX126A,//AM猫猫
    SA299AV2,//Trysta Edge
    SPM03EV2,//Angus
    S94P,//粉色
    SG574A,//Ping pong
    SPY015A,//Joy
    SD020C,//Trista2
    SC511B,//alex3
    ST418A,//ST007
    SA299C,//Trisita1P版
    S63G,//单头小吐吐按摩器
    SX618A,//仙女棒
    SX626A,//香烟
    SX571A,//杰作按摩器
    SCB02P,//Bunny白月光
    HA252AV2,

}
