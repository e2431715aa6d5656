// Stand-in for WlMedia's WlPlayModel (com.ywl5320.wlmedia, a native FFmpeg player that is not
// served): which streams of a source are played. The stand-in plays audio only in any model.
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_AUDIO_VIDEO,
    PLAYMODEL_ONLY_AUDIO,
    PLAYMODEL_ONLY_VIDEO
}
