/*
 * Event object that pairs a GifModeEnum with an optional GIF asset name and a send-data flag.
 * Static helpers build one and post it on the default EventBus, which passes it to subscribers
 * registered for this event type. The suck and vibrate helpers carry a GIF name; the hidden and
 * only-data helpers leave it null.
 */
package com.garnetec.base_library.auto.modes.bean;

import org.greenrobot.eventbus.EventBus;

public class ShowGifBean {
    private final GifModeEnum modeEnum;
    private String gifStr;
    private boolean isSendData;

    public ShowGifBean(GifModeEnum modeEnum, String gifStr, boolean isSendData) {
        this.modeEnum = modeEnum;
        this.gifStr = gifStr;
        this.isSendData = isSendData;
    }

    /**
     * Leaves gifStr null; the two hidden helpers build their events this way.
     */
    public ShowGifBean(GifModeEnum modeEnum, boolean isSendData) {
        this.modeEnum = modeEnum;
        this.isSendData = isSendData;
    }
    /**
     * Leaves gifStr null and isSendData false; sendOnlyDataGif uses this form.
     */
    public ShowGifBean(GifModeEnum modeEnum){
        this.modeEnum = modeEnum;
    }
    public GifModeEnum getModeEnum() {
        return modeEnum;
    }

    public String getGifStr() {
        return gifStr;
    }

    public boolean isSendData() {
        return isSendData;
    }

    /**
     * The name is passed through unchecked, so a null name yields an event whose getGifStr returns
     * null.
     */
    public static void sendSuckGif(String name, boolean isSendData) {
        ShowGifBean gifBean = new ShowGifBean(GifModeEnum.GIF_MODE_SUCK, name, isSendData);
        EventBus.getDefault().post(gifBean);
    }

    public static void sendHiddenSuckGif(boolean isSendData) {
        ShowGifBean gifBean = new ShowGifBean(GifModeEnum.GIF_MODE_HIDDEN_SUCK, isSendData);
        EventBus.getDefault().post(gifBean);
    }

    public static void sendVibrateGif(String name, boolean isSendData) {
        ShowGifBean gifBean = new ShowGifBean(GifModeEnum.GIF_MODE_VIBRATE, name, isSendData);
        EventBus.getDefault().post(gifBean);
    }

    public static void sendHiddenVibrateGif(boolean isSendData) {
        ShowGifBean gifBean = new ShowGifBean(GifModeEnum.GIF_MODE_HIDDEN_VIBRATE, isSendData);
        EventBus.getDefault().post(gifBean);
    }

    public static void sendOnlyDataGif(){
        ShowGifBean gifBean=new ShowGifBean(GifModeEnum.GIF_MODE_ONLY_DATA);
        EventBus.getDefault().post(gifBean);
    }
}
