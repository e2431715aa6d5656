/*
 * Message posted by the mode fragments on the EventBus, holding the kind of change and, for mode
 * taps, the frame that was sent. Cancel events carry no bytes, so getBytes returns null for them.
 */
package com.garnetec.base_library.custom.fragment.event;

public class TwoCustomEvent {

    private TwoCustomEvent() {

    }

    public TwoCustomEvent(CustomEventEnum eventEnum) {
        this.eventEnum = eventEnum;
    }

    public TwoCustomEvent(CustomEventEnum eventEnum, byte[] bytes) {
        this.eventEnum = eventEnum;
        this.bytes = bytes;
    }

    private CustomEventEnum eventEnum;
    private byte[] bytes;

    public CustomEventEnum getEventEnum() {
        return eventEnum;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public enum CustomEventEnum {
        Refresh_Mode,
        Refresh_Cancel
    }

}
