// Stand-in for WlMedia's WlComplete (com.ywl5320.wlmedia, a native FFmpeg player that is not
// served): why playback ended, as the player reports it to onComplete.
package com.ywl5320.wlmedia.enums;

public enum WlComplete {
    /** stop() was called. */
    WL_COMPLETE_HANDLE,
    /** The source played to its end. */
    WL_COMPLETE_EOF,
    /** The source could not be read or decoded. */
    WL_COMPLETE_ERROR
}
