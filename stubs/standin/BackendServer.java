/*
 * Stand-in for the app's backend (the web services behind ManpowerService, OffersService, UserService,
 * DocumentsService and JobsService), the push server and the tracking endpoint, none of which can be had
 * here. It runs on this machine only, keeps its state in memory, seeded from stubs/standin/seed.json, and
 * computes each answer from the request and that state. Every request is kept, for tests to read.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public JsonElement json() {
            return JsonParser.parseString(body);
        }
    }

    /** An answer: a status and a JSON (or empty) body. */
    public static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    interface Route {
        Reply answer(Request request);
    }

    interface AccountRoute {
        Reply answer(Request request, JsonObject account);
    }

    private final HttpServer server;
    private final File seed;
    private JsonObject state;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    /** Routes that answer with an error status instead ("METHOD /path" to status), until the next reset. */
    private final Map<String, Integer> failing = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    private BackendServer(File seed) throws IOException {
        this.seed = seed;
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        registerRoutes();
    }

    /** Starts a server on a free port of the loopback address, seeded from the given file. */
    public static BackendServer start(File seed) throws IOException {
        BackendServer backend = new BackendServer(seed);
        backend.server.start();
        return backend;
    }

    /** Base URL, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Back to the seeded state, with no request kept. */
    public void reset() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        synchronized (received) {
            received.clear();
            failing.clear();
            state = data;
        }
    }

    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public JsonObject state() {
        return state;
    }

    /** Makes "METHOD /path" answer with the status (a server error) and no change to the state, until the next reset. */
    public void fail(String methodAndPath, int status) {
        synchronized (received) {
            failing.put(methodAndPath, status);
        }
    }

    private void registerRoutes() {
        AccountRoutes.register(this);
        OffersRoutes.register(this);
        HomeRoutes.register(this);
        DocumentsRoutes.register(this);
        PayRoutes.register(this);
        SettingsRoutes.register(this);
        PushRoutes.register(this);
        TrackingRoutes.register(this);
    }

    /** Adds the answer to "METHOD /path" (the path without its query). */
    void route(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    // ---- accounts ----

    Reply withAccount(Request request, AccountRoute route) {
        JsonObject account = accountByToken(String.valueOf(request.header("authToken")));
        if (account == null) {
            return new Reply(401, "{\"code\":401,\"errorCode\":\"expired_authtoken\"}");
        }
        return route.answer(request, account);
    }

    JsonObject accountByToken(String token) {
        for (JsonElement element : accounts()) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("token").getAsString().equals(token)) {
                return account;
            }
        }
        return null;
    }

    JsonObject accountByLogin(String login) {
        for (JsonElement element : accounts()) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("login").getAsString().equalsIgnoreCase(String.valueOf(login))) {
                return account;
            }
        }
        return null;
    }

    JsonArray accounts() {
        return state.getAsJsonArray("accounts");
    }

    // ---- plumbing ----

    Reply ok(Object body) {
        return new Reply(200, body instanceof JsonElement ? body.toString() : gson.toJson(body));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = read(exchange);
        received.add(request);
        Reply reply;
        synchronized (received) {
            Route route = routes.get(request.method + " " + request.path);
            Integer failure = failing.get(request.method + " " + request.path);
            reply = failure != null ? new Reply(failure, "{\"code\":" + failure + "}")
                    : route == null ? new Reply(404, "{\"code\":404}") : route.answer(request);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        return new Request(exchange.getRequestMethod(), path, query, headers,
                new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
