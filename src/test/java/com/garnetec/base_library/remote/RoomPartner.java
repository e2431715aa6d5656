package com.garnetec.base_library.remote;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnetec.stubserver.RoomRelayServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Test support: the room server stand-in, started once on 127.0.0.1 with the app pointed at it,
 * and a partner phone speaking the room protocol over a raw WebSocket.
 */
final class RoomPartner extends WebSocketClient {

    static final String URL_PROPERTY = "remote.server.url";

    /** Starts the stand-in (once) and points RemoteManager at it. Never the fixed address. */
    static RoomRelayServer server() {
        RoomRelayServer running = RoomRelayServer.get();
        if (running != null) {
            return running;
        }
        RoomRelayServer server = RoomRelayServer.start(0);
        System.setProperty(URL_PROPERTY, "ws://127.0.0.1:" + server.getLocalPort());
        return server;
    }

    final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    RoomPartner() throws InterruptedException {
        super(URI.create(System.getProperty(URL_PROPERTY)));
        if (!connectBlocking(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("partner could not connect");
        }
    }

    void sendJson(String json) {
        send(json);
    }

    /** The next message with this code that also matches, skipping others; fails after 10 s. */
    JsonObject expect(int code, Predicate<JsonObject> match) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        java.util.List<JsonObject> skipped = new java.util.ArrayList<>();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            JsonObject o = received.poll(10, TimeUnit.MILLISECONDS);
            if (o != null && o.get("code").getAsInt() == code && match.test(o)) {
                return o;
            }
            if (o != null) {
                skipped.add(o);
            }
        }
        throw new AssertionError("partner got no message " + code + ", only " + skipped);
    }

    /** Runs the app's main looper (and its clock) until the condition holds; fails after 10 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        received.add(new JsonParser().parse(message).getAsJsonObject());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
