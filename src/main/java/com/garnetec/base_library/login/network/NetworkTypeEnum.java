package com.garnetec.base_library.login.network;

/**
 * HTTP method of a NetworkManager request.
 */
public enum NetworkTypeEnum {
    NetworkType_Get,
    NetworkType_Post,
    NetworkType_Put,
    NetworkType_Delete
}
