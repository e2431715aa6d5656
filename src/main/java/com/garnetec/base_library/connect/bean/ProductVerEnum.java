/*
 * Broadcast versions of a product; version 2.0 devices get a whitelist check before connecting.
 */
package com.garnetec.base_library.connect.bean;

/**
 * 产品广播版本枚举
 */
public enum ProductVerEnum {

    PRODUCT_VER_0_3,

    PRODUCT_VER_0_6,

    PRODUCT_VER_1_0,

    PRODUCT_VER_2_0,

}
