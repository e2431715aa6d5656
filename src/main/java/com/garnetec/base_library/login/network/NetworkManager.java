package com.garnetec.base_library.login.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garnetec.base_library.login.bean.IUser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The one HTTP client of the account, toy-name and feedback calls. A route is appended to the
 * base URL; the logged-in user's token goes with every call as "Authorization: Bearer ...";
 * results come back on the main thread.
 *
 * The base URL is a setting: the system property {@link #SERVER_PROPERTY} (for example
 * "http://127.0.0.1:8089"), when set, replaces both default bases and the feedback address
 * (read on each call).
 */
public class NetworkManager {

    /** System property that points the app at another server (scheme://host:port, no path). */
    public static final String SERVER_PROPERTY = "app.server.url";

    private static final String DEFAULT_BASE_URL = "https://api.app-server.example";
    private static final String BEYOURLOVER_BASE_URL = "https://api.beyourlover-server.example";
    private static final String DIAGNOSIS_ROUTE = "/client/api/v1/feedback";

    /** Absolute address of the fault report (DiagnosisSubmitActivity). */
    public static String Diagnosis_URL = "https://feedback.app-server.example" + DIAGNOSIS_ROUTE;

    /** Header that carries the login password's key. */
    public static final String PASSWORD_KEY_HEADER = "key";

    private static NetworkManager instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = DEFAULT_BASE_URL;

    private NetworkManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        String server = serverSetting();
        if (server != null) {
            Diagnosis_URL = server + DIAGNOSIS_ROUTE;
        }
        return instance;
    }

    /**
     * Switches to the BeYourLover server (unless the server setting names another one).
     */
    public void initWithBeYourLoverUrl() {
        baseUrl = BEYOURLOVER_BASE_URL;
    }

    /** The server setting without a trailing slash, or null when it is not set. */
    private static String serverSetting() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /** The server setting when set, else the flavour's own base. */
    public String getBaseUrl() {
        String server = serverSetting();
        return server != null ? server : baseUrl;
    }

    /**
     * Sends a request to base + route. The body may be null (GET ignores it; others send an
     * empty one). The listener may be null.
     */
    public void requestNetwork(RequestBody body, String route, NetworkTypeEnum type,
                               NetworkStateChangeListener listener) {
        Request.Builder builder = newBuilder(getBaseUrl() + route);
        RequestBody sendBody = body == null ? RequestBody.create(new byte[0], null) : body;
        switch (type) {
            case NetworkType_Get:
                builder.get();
                break;
            case NetworkType_Put:
                builder.put(sendBody);
                break;
            case NetworkType_Delete:
                builder.delete(sendBody);
                break;
            case NetworkType_Post:
            default:
                builder.post(sendBody);
                break;
        }
        enqueue(builder.build(), listener);
    }

    /**
     * POSTs a form to base + route with the login password's key in the "key" header.
     */
    public void requestPostNetworkHeader(FormBody body, String headerValue, String route,
                                         NetworkStateChangeListener listener) {
        Request.Builder builder = newBuilder(getBaseUrl() + route);
        if (headerValue != null) {
            builder.header(PASSWORD_KEY_HEADER, headerValue);
        }
        builder.post(body);
        enqueue(builder.build(), listener);
    }

    /**
     * POSTs to an absolute URL (not the base).
     */
    public void requestNorBasePostNetwork(RequestBody body, String url, NetworkStateChangeListener listener) {
        Request.Builder builder = newBuilder(url);
        builder.post(body == null ? RequestBody.create(new byte[0], null) : body);
        enqueue(builder.build(), listener);
    }

    private Request.Builder newBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        IUser iUser = IUser.getInstance();
        if (iUser.isLogin()) {
            builder.header("Authorization", "Bearer " + iUser.getUserInfo().getTokenValue());
        }
        return builder;
    }

    private void enqueue(Request request, NetworkStateChangeListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener != null) {
                    mainHandler.post(() -> listener.onFailure(call, e));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String bodyStr;
                try (ResponseBody responseBody = response.body()) {
                    bodyStr = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (listener != null) {
                    mainHandler.post(() -> listener.onSuccess(call, bodyStr));
                }
            }
        });
    }
}
