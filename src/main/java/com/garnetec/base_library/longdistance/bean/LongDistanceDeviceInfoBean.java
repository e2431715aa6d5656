package com.garnetec.base_library.longdistance.bean;

/**
 * One member's device data in a ROOM_DATAS message (a Gson target; its fields are not read here).
 */
public class LongDistanceDeviceInfoBean {
}
