package com.garnetec.base_library.views;

/**
 * Kind of tip that TipsHubManager shows; picks the icon.
 */
public enum TipHubMode {
    Hub_Info,
    Hub_Success,
    Hub_Failure
}
