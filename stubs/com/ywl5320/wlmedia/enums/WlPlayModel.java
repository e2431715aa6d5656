// Stand-in for WlMedia's WlPlayModel (com.ywl5320.wlmedia, a native FFmpeg player that is not
// served): which streams of a source are played (the app asks for audio only).
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO
}
