/*
 * Event object carrying one SamNeo2Event value, posted on the EventBus to signal mode selection
 * and extended-panel changes.
 */
package com.garnetec.base_library.auto.modes.samneo2.bean;

public class SamNeo2EventBus {

    public enum SamNeo2Event {
        CloseExtendedEvent,
        OpenExtendedEvent,
        ModeSelectEvent,
        SuckSelectEvent,
    }

    private SamNeo2Event event;

    public SamNeo2EventBus(SamNeo2Event event) {
        this.event = event;
    }

    public SamNeo2Event getEvent() {
        return event;
    }
}
