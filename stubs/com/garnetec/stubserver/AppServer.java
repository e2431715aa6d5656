/*
 * Stand-in for the maker's account server (the HTTP API under /authentication and /client/api/v1
 * that login.network.NetworkManager calls), which can't be had here. One small program: JDK
 * HttpServer + Gson, all state in memory, listening on 127.0.0.1 only.
 *
 * Every reply is HTTP 200 with {code, message, data}; code 200 is success, 401 a missing or
 * unknown token, other codes an error whose message the app shows. Codes that would go by e-mail
 * are printed ("[mail] ...") and kept in an outbox.
 *
 * Run alone:  java ... com.garnetec.stubserver.AppServer [port]   (default port 8089)
 * Point the app at it with the system property app.server.url=http://127.0.0.1:<port>.
 * Tests and the start use AppServer.start(port) / AppServer.stop().
 * Handlers are registered in registerRoutes(): route() for open ones, auth() for ones that need
 * a known token.
 */
package com.garnetec.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AppServer {

    // ------------------------------------------------------------------ state

    public static class User {
        public String id;
        public String email;
        public String nickname;
        public String password;
        public String photo;
        public int gender;
        public int age;
        public String address;
        public boolean verifyEmail;
        public final List<Toy> toys = new ArrayList<>();
    }

    public static class Toy {
        public String id;
        public String toyId;
        public String name;
        public String customName;
    }

    /** One request as the handlers see it. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public JsonObject json;
        public Map<String, byte[]> files = new HashMap<>();
        public User user;   // the token's user, or null
        public String host;

        public String param(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                return json.get(name).getAsString();
            }
            return form.get(name);
        }
    }

    /** A reply: {code, message, data}, or raw bytes (a served photo). */
    public static class Reply {
        final int code;
        final String message;
        final Object data;
        byte[] raw;
        String rawType;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public interface Handler {
        Reply handle(Req req);
    }

    private final Map<String, User> users = new LinkedHashMap<>();        // id -> user
    private final Map<String, String> tokens = new HashMap<>();           // token -> user id
    private final Map<String, String> codes = new HashMap<>();            // purpose:email -> code
    private final Map<String, byte[]> photos = new HashMap<>();           // file name -> jpeg
    public final List<JsonObject> openLogs = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Mail the server would have sent: one line per mail, "to: text". */
    public final List<String> outbox = new ArrayList<>();

    private final Map<String, Handler> routes = new LinkedHashMap<>();    // "METHOD path" -> handler
    private final Map<String, Handler> authRoutes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1000;
    private int nextToyId = 1;
    private HttpServer http;
    private ExecutorService executor;

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        route("POST", "/authentication/api/v1/client/login", this::login);
        auth("POST", "/authentication/api/v1/client/logout", this::logout);
        route("POST", "/client/api/v1/member/register", this::register);
        auth("POST", "/client/api/v1/member/verify-email-code", this::verifyEmailCode);
        auth("POST", "/client/api/v1/member/verify-email", this::verifyEmail);
        route("POST", "/client/api/v1/member/forget-password-code", this::forgetPasswordCode);
        route("PUT", "/client/api/v1/member/forget-password", this::forgetPassword);
        auth("PUT", "/client/api/v1/member/password", this::changePassword);
        auth("GET", "/client/api/v1/member", this::getMember);
        auth("PUT", "/client/api/v1/member", this::putMember);
        auth("POST", "/client/api/v1/member/photo", this::postPhoto);
        auth("DELETE", "/client/api/v1/member/logoff", this::logoff);
        auth("GET", "/client/api/v1/member-toys", this::getToys);
        auth("POST", "/client/api/v1/member-toys", this::postToys);
        auth("PUT", "/client/api/v1/member-toys", this::putToy);
        route("POST", "/client/api/v1/openLog", this::openLog);
        route("POST", "/client/api/v1/feedback", this::feedback);
    }

    /** A route open to anyone (the token, if any, is still read). */
    public synchronized void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** A route that needs a known token: without one it answers 401. */
    public synchronized void auth(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        authRoutes.put(method + " " + path, handler);
    }

    // ------------------------------------------------------------------ handlers

    private Reply login(Req req) {
        String email = req.param("email");
        String cipherText = req.param("password");
        String key = req.headers.get("key");
        if (isBlank(email) || isBlank(cipherText) || isBlank(key)) {
            return fail(400, "Please enter your e-mail and password");
        }
        String password;
        try {
            password = decryptDES(cipherText, key);
        } catch (Exception e) {
            return fail(400, "The password could not be read");
        }
        User user = userByEmail(email);
        if (user == null) {
            return fail(1004, "This account does not exist");
        }
        if (!user.password.equals(password)) {
            return fail(1005, "The e-mail or the password is wrong");
        }
        String token = tokenFor(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("user_info", userJson(user));
        return ok(data);
    }

    private Reply logout(Req req) {
        tokens.remove(bearer(req));
        return ok(null);
    }

    private Reply register(Req req) {
        String email = req.param("email");
        String nickname = req.param("nickname");
        String password = req.param("password");
        if (isBlank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(400, "Please enter a valid e-mail");
        }
        if (isBlank(nickname)) {
            return fail(400, "Please enter a nickname");
        }
        if (password == null || password.length() < 6 || password.length() > 18) {
            return fail(400, "The password must have 6 to 18 characters");
        }
        if (userByEmail(email) != null) {
            return fail(1001, "This e-mail is already registered");
        }
        addUser(email, nickname, password);
        return ok(null);
    }

    private Reply verifyEmailCode(Req req) {
        String email = req.param("email");
        if (isBlank(email)) {
            return fail(400, "Please enter your e-mail");
        }
        User other = userByEmail(email);
        if (other != null && other != req.user) {
            return fail(1001, "This e-mail is already registered");
        }
        mail("verify", email, "your e-mail verification code");
        return ok(null);
    }

    private Reply verifyEmail(Req req) {
        String email = req.param("email");
        String code = req.param("code");
        if (isBlank(email) || isBlank(code) || !code.equals(codes.get("verify:" + email))) {
            return fail(1006, "The verification code is wrong");
        }
        codes.remove("verify:" + email);
        req.user.email = email;
        req.user.verifyEmail = true;
        return ok(null);
    }

    private Reply forgetPasswordCode(Req req) {
        String email = req.param("email");
        if (isBlank(email)) {
            return fail(400, "Please enter your e-mail");
        }
        if (userByEmail(email) == null) {
            return fail(1004, "This account does not exist");
        }
        mail("reset", email, "your password reset code");
        return ok(null);
    }

    private Reply forgetPassword(Req req) {
        String email = req.param("email");
        String password = req.param("password");
        String code = req.param("code");
        User user = isBlank(email) ? null : userByEmail(email);
        if (user == null) {
            return fail(1004, "This account does not exist");
        }
        if (isBlank(code) || !code.equals(codes.get("reset:" + email))) {
            return fail(1006, "The verification code is wrong");
        }
        if (password == null || password.length() < 6 || password.length() > 18) {
            return fail(400, "The password must have 6 to 18 characters");
        }
        codes.remove("reset:" + email);
        user.password = password;
        tokens.values().removeIf(id -> id.equals(user.id));
        return ok(null);
    }

    private Reply changePassword(Req req) {
        String oldPassword = req.param("oldPassword");
        String newPassword = req.param("newPassword");
        if (oldPassword == null || !oldPassword.equals(req.user.password)) {
            return fail(1007, "The current password is wrong");
        }
        if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 18) {
            return fail(400, "The password must have 6 to 18 characters");
        }
        req.user.password = newPassword;
        tokens.values().removeIf(id -> id.equals(req.user.id));
        return ok(null);
    }

    private Reply getMember(Req req) {
        return ok(userJson(req.user));
    }

    private Reply putMember(Req req) {
        String gender = req.param("gender");
        String age = req.param("age");
        String address = req.param("address");
        if (gender != null && !gender.matches("[012]")) {
            return fail(400, "Unknown gender");
        }
        if (age != null && !age.matches("\\d{1,3}")) {
            return fail(400, "The age must be a number");
        }
        if (address != null && (address.trim().length() < 2 || address.trim().length() > 20)) {
            return fail(400, "The address must have 2 to 20 characters");
        }
        if (gender != null) {
            req.user.gender = Integer.parseInt(gender);
        }
        if (age != null) {
            req.user.age = Integer.parseInt(age);
        }
        if (address != null) {
            req.user.address = address.trim();
        }
        return ok(null);
    }

    private Reply postPhoto(Req req) {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            return fail(400, "No picture received");
        }
        String name = req.user.id + "-" + UUID.randomUUID().toString().substring(0, 8) + ".jpeg";
        photos.put(name, file);
        req.user.photo = "http://" + req.host + "/photos/" + name;
        return ok(null);
    }

    private Reply logoff(Req req) {
        users.remove(req.user.id);
        tokens.values().removeIf(id -> id.equals(req.user.id));
        return ok(null);
    }

    private Reply getToys(Req req) {
        return ok(req.user.toys);
    }

    private Reply postToys(Req req) {
        if (req.json == null || !req.json.has("toys") || !req.json.get("toys").isJsonArray()) {
            return fail(400, "No toys");
        }
        for (JsonElement element : req.json.getAsJsonArray("toys")) {
            JsonObject object = element.getAsJsonObject();
            String toyId = object.has("toyId") ? object.get("toyId").getAsString() : null;
            if (isBlank(toyId)) {
                return fail(400, "A toy without toyId");
            }
            Toy toy = toyByToyId(req.user, toyId);
            if (toy == null) {
                toy = new Toy();
                toy.id = String.valueOf(nextToyId++);
                toy.toyId = toyId;
                req.user.toys.add(toy);
            }
            if (object.has("name") && !object.get("name").isJsonNull()) {
                toy.name = object.get("name").getAsString();
            }
        }
        return ok(req.user.toys);
    }

    private Reply putToy(Req req) {
        String id = req.param("id");
        String customName = req.param("customName");
        Toy toy = null;
        for (Toy t : req.user.toys) {
            if (t.id.equals(id)) {
                toy = t;
            }
        }
        if (toy == null) {
            return fail(1008, "This toy is not in your account");
        }
        if (isBlank(customName)) {
            return fail(400, "Please enter a name");
        }
        toy.customName = customName;
        return ok(req.user.toys);
    }

    private Reply openLog(Req req) {
        if (req.json == null) {
            return fail(400, "No data");
        }
        openLogs.add(req.json);
        return ok(null);
    }

    private Reply feedback(Req req) {
        if (req.json == null || isBlank(req.param("email")) || isBlank(req.param("issue"))) {
            return fail(400, "Please fill in the required fields");
        }
        feedbacks.add(req.json);
        return ok(null);
    }

    // ------------------------------------------------------------------ helpers

    private void mail(String purpose, String email, String what) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + email, code);
        String line = email + ": " + what + " is " + code;
        outbox.add(line);
        System.out.println("[mail] " + line);
    }

    /** The last code mailed to this address for "verify" or "reset", or null. */
    public synchronized String lastCode(String purpose, String email) {
        return codes.get(purpose + ":" + email);
    }

    public synchronized User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Adds an account directly (as if registered earlier). */
    public synchronized User addUser(String email, String nickname, String password) {
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.email = email;
        user.nickname = nickname;
        user.password = password;
        users.put(user.id, user);
        return user;
    }

    /** Opens a session for the user (as a login on this device earlier did) and returns its token. */
    public synchronized String tokenFor(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    /** Forgets every token (as a server restart or an expired session would). */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    private static Toy toyByToyId(User user, String toyId) {
        for (Toy toy : user.toys) {
            if (toy.toyId.equals(toyId)) {
                return toy;
            }
        }
        return null;
    }

    private static Map<String, Object> userJson(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", user.id);
        map.put("email", user.email);
        map.put("nickname", user.nickname);
        map.put("photo", user.photo);
        map.put("gender", user.gender);
        map.put("age", user.age);
        map.put("address", user.address);
        map.put("verifyEmail", user.verifyEmail);
        return map;
    }

    private static String decryptDES(String cipherB64, String keyB64) throws Exception {
        byte[] key = Base64.getDecoder().decode(keyB64);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(cipherB64)), StandardCharsets.UTF_8);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Reply ok(Object data) {
        return new Reply(200, "success", data);
    }

    private static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    private String bearer(Req req) {
        String header = req.headers.get("authorization");
        if (header != null && header.startsWith("Bearer ")) {
            return header.substring(7).trim();
        }
        return null;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = parse(exchange);
            synchronized (this) {
                String token = bearer(req);
                req.user = token == null ? null : users.get(tokens.get(token));
                String key = req.method + " " + req.path;
                Handler handler = routes.get(key);
                if (req.method.equals("GET") && req.path.startsWith("/photos/")) {
                    reply = photo(req.path.substring("/photos/".length()));
                } else if (handler == null) {
                    reply = fail(404, "Unknown address " + key);
                } else if (authRoutes.containsKey(key) && req.user == null) {
                    reply = fail(401, "Please log in again");
                } else {
                    reply = handler.handle(req);
                }
            }
        } catch (RuntimeException e) {
            reply = fail(400, "Bad request: " + e.getMessage());
        }
        byte[] body;
        String type;
        if (reply.raw != null) {
            body = reply.raw;
            type = reply.rawType;
        } else {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("code", reply.code);
            map.put("message", reply.message);
            map.put("data", reply.data);
            body = gson.toJson(map).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply photo(String name) {
        byte[] bytes = photos.get(name);
        if (bytes == null) {
            return fail(404, "Photo not found");
        }
        Reply reply = ok(null);
        reply.raw = bytes;
        reply.rawType = "image/jpeg";
        return reply;
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod().toUpperCase();
        req.path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        exchange.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        req.host = req.headers.getOrDefault("host", "127.0.0.1");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            req.form.putAll(parseForm(query));
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (body.length > 0) {
            if (type.startsWith("application/json")) {
                req.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                req.form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(req, body, type);
            }
        }
        return req;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Splits a multipart body: file parts go to files, the others to form. */
    private static void parseMultipart(Req req, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundaryStr = type.substring(b + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundaryStr).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            if (name != null) {
                if (headerValue(headers, "filename") != null) {
                    req.files.put(name, data);
                } else {
                    req.form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String field) {
        String marker = " " + field + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + field + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ start / stop

    private static AppServer running;

    private AppServer() {
        registerRoutes();
    }

    /** Starts a fresh server on 127.0.0.1 (port 0 picks a free one); stops a running one first. */
    public static synchronized AppServer start(int port) throws IOException {
        stop();
        AppServer server = new AppServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        running = server;
        return server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        AppServer server = start(port);
        System.out.println("App server stand-in on " + server.getBaseUrl()
                + "  (run the app with -Dapp.server.url=" + server.getBaseUrl() + ")");
    }
}
