package com.garnetec.base_library.setting.bean;

/**
 * TOYS_INFO is the only mode the list adapter treats specially.
 */
public enum SettingMode {
    VERSION,  //版本管理
    FEEDBACK,  //意见反馈
    ABOUT,    //关于我们
    PRIVACY,  //隐私政策
    AGREEMENT,    //用户协议
    GUIDE,  //新手指引
    LOCAL,  //连接玩具
    DIAGNOSIS,  //连接诊断
    USERINFO,  //用户资料
    SETTING,   //设置
    STAR,     //评分
    LOGIN_ABOUT,
    ContactUs,
    TOYS_INFO //玩具信息
}
