package com.garnetec.base_library.login.network;

import java.io.IOException;

import okhttp3.Call;

/**
 * Result of a request made through NetworkManager. Both methods run on the main thread.
 * onSuccess gets the response body whatever the HTTP status; the body's own code tells the result.
 */
public interface NetworkStateChangeListener {

    void onFailure(Call call, IOException e);

    void onSuccess(Call call, String responseStr);
}
