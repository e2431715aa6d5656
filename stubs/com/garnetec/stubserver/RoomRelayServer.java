/*
 * Stand-in for the remote-room relay server that RemoteManager talks to (ws://203.0.113.10:9092
 * in the app). A Java-WebSocket server bound to 127.0.0.1, all in memory. Every frame is a JSON
 * text with an int "code":
 *   1001 create {roomName, product}      -> 1001 {roomId}  (a new 9-digit id)
 *   1002 join {roomId}                   -> 1002 {roomId, product, roomName, num}; others get 1007 from=1002
 *   1009 recover {roomId, roomName, product} -> 1009 like 1002 (the room is made again if it is gone)
 *   1004 leave {roomId} / socket closed  -> the others get 1007 {from:1004, num, productList}
 *   1003 {roomId, isControl, content} and 1010 {roomId, content} -> relayed unchanged to the other members
 *   1011 {productName} / 1012            -> my toy's name set / cleared; the room gets 1013 {productList}
 *   1013                                 -> 1013 {productList}
 * Errors: 1005 {resCode}: 2 bad message or parameter, 4 no such room, 5 room full, 6 not a member of
 * that room. Empty rooms are kept so that a saved room can be recovered.
 * Run: java ... com.garnetec.stubserver.RoomRelayServer [port]   (default 9092)
 */
package com.garnetec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RoomRelayServer extends WebSocketServer {

    public static final int DEFAULT_PORT = 9092;
    /** Members a room takes before a join is refused with resCode 5. */
    public static int maxMembers = 8;

    private static RoomRelayServer running;

    private static class Room {
        final String roomId;
        final String roomName;
        final int product;
        final List<WebSocket> members = new ArrayList<>();

        Room(String roomId, String roomName, int product) {
            this.roomId = roomId;
            this.roomName = roomName;
            this.product = product;
        }
    }

    private static class Member {
        Room room;
        String productName;
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private final boolean verbose;

    private RoomRelayServer(int port, boolean verbose) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.verbose = verbose;
        setReuseAddr(true);
        setConnectionLostTimeout(60);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) and waits until it listens. */
    public static synchronized RoomRelayServer start(int port) {
        return start(port, false);
    }

    public static synchronized RoomRelayServer start(int port, boolean verbose) {
        if (running != null) {
            return running;
        }
        RoomRelayServer server = new RoomRelayServer(port, verbose);
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS) || server.startError != null) {
                throw new IllegalStateException("room server did not start", server.startError);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        running = server;
        return server;
    }

    public static synchronized void stopServer() {
        if (running != null) {
            try {
                running.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            running = null;
        }
    }

    /** The server that start() runs, or null. */
    public static synchronized RoomRelayServer get() {
        return running;
    }

    /** The port it listens on (the real one when started with 0). */
    public int getLocalPort() {
        return getPort();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        RoomRelayServer server = start(port, true);
        System.out.println("room relay server listening on ws://127.0.0.1:" + server.getLocalPort());
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Member());
        log("open " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (this) {
            leave(conn);
        }
        log("close " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
        log("error " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        log("<- " + message);
        JsonObject in;
        int code;
        try {
            in = new JsonParser().parse(message).getAsJsonObject();
            code = in.get("code").getAsInt();
        } catch (RuntimeException e) {
            sendError(conn, 2);
            return;
        }
        synchronized (this) {
            handle(conn, in, code, message);
        }
    }

    private void handle(WebSocket conn, JsonObject in, int code, String raw) {
        Member member = conn.getAttachment();
        switch (code) {
            case 1001: {
                String roomName = str(in, "roomName");
                if (roomName.isEmpty() || !isNumber(in, "product")) {
                    sendError(conn, 2);
                    return;
                }
                leave(conn);
                Room room = new Room(newRoomId(), roomName, in.get("product").getAsInt());
                rooms.put(room.roomId, room);
                enter(conn, room);
                send(conn, json(1001).with("roomId", room.roomId));
                break;
            }
            case 1002: {
                String roomId = str(in, "roomId");
                if (!roomId.matches("\\d{9}")) {
                    sendError(conn, 2);
                    return;
                }
                Room room = rooms.get(roomId);
                if (room == null) {
                    sendError(conn, 4);
                    return;
                }
                join(conn, room, 1002);
                break;
            }
            case 1009: {
                String roomId = str(in, "roomId");
                String roomName = str(in, "roomName");
                if (!roomId.matches("\\d{9}") || roomName.isEmpty() || !isNumber(in, "product")) {
                    sendError(conn, 2);
                    return;
                }
                Room room = rooms.get(roomId);
                if (room == null) {
                    room = new Room(roomId, roomName, in.get("product").getAsInt());
                    rooms.put(roomId, room);
                }
                join(conn, room, 1009);
                break;
            }
            case 1004:
                leave(conn);
                break;
            case 1003:
            case 1010: {
                Room room = member.room;
                if (room == null || !room.roomId.equals(str(in, "roomId"))) {
                    sendError(conn, 6);
                    return;
                }
                if (!in.has("content") || code == 1003 && !in.has("isControl")) {
                    sendError(conn, 2);
                    return;
                }
                for (WebSocket other : room.members) {
                    if (other != conn && other.isOpen()) {
                        other.send(raw);
                    }
                }
                break;
            }
            case 1011:
            case 1012: {
                if (code == 1011) {
                    String name = str(in, "productName");
                    if (name.isEmpty()) {
                        sendError(conn, 2);
                        return;
                    }
                    member.productName = name;
                } else {
                    member.productName = null;
                }
                if (member.room != null) {
                    Out out = json(1013).with("productList", productList(member.room));
                    for (WebSocket m : member.room.members) {
                        send(m, out);
                    }
                }
                break;
            }
            case 1013:
                send(conn, json(1013)
                        .with("productList", member.room == null ? new JsonArray() : productList(member.room)));
                break;
            default:
                sendError(conn, 2);
        }
    }

    private void join(WebSocket conn, Room room, int replyCode) {
        Member member = conn.getAttachment();
        boolean entered = member.room != room;
        if (entered) {
            if (room.members.size() >= maxMembers) {
                sendError(conn, 5);
                return;
            }
            leave(conn);
            enter(conn, room);
        }
        send(conn, json(replyCode).with("roomId", room.roomId)
                .with("product", room.product).with("roomName", room.roomName).with("num", room.members.size()));
        if (entered) {
            notifyMembers(room, conn, 1002);
        }
    }

    private void enter(WebSocket conn, Room room) {
        Member member = conn.getAttachment();
        member.room = room;
        room.members.add(conn);
    }

    private void leave(WebSocket conn) {
        Member member = conn.getAttachment();
        if (member == null || member.room == null) {
            return;
        }
        Room room = member.room;
        member.room = null;
        room.members.remove(conn);
        notifyMembers(room, conn, 1004);
    }

    private void notifyMembers(Room room, WebSocket except, int from) {
        Out out = json(1007).with("from", from)
                .with("num", room.members.size()).with("productList", productList(room));
        for (WebSocket m : room.members) {
            if (m != except) {
                send(m, out);
            }
        }
    }

    private JsonArray productList(Room room) {
        JsonArray array = new JsonArray();
        for (WebSocket m : room.members) {
            Member member = m.getAttachment();
            if (member.productName != null) {
                array.add(member.productName);
            }
        }
        return array;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static boolean isNumber(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    private static Out json(int code) {
        return new Out().with("code", code);
    }

    /** A reply being built. */
    private static class Out {
        final JsonObject object = new JsonObject();

        Out with(String key, Object value) {
            if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else {
                object.addProperty(key, String.valueOf(value));
            }
            return this;
        }

        @Override
        public String toString() {
            return object.toString();
        }
    }

    private String newRoomId() {
        String id;
        do {
            id = String.valueOf(100000000 + random.nextInt(900000000));
        } while (rooms.containsKey(id));
        return id;
    }

    private void sendError(WebSocket conn, int resCode) {
        send(conn, json(1005).with("resCode", resCode));
    }

    private void send(WebSocket conn, Out out) {
        if (conn.isOpen()) {
            String text = out.toString();
            log("-> " + text);
            conn.send(text);
        }
    }

    private void log(String line) {
        if (verbose) {
            System.out.println("[room-server] " + line);
        }
    }
}
