// Stand-in for the app's API server (which can't be had): the loopback HTTP server, its router and test hooks.
package com.jaltato.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's API server, which can't be had: a small HTTP server on a loopback port
 * (JDK HttpServer + Gson) that keeps its state in memory, seeded from stubs/server/seed.json, and
 * answers every endpoint of api/ApiService.java in the app's envelope
 * {"code":0,"message":"…","data":…} computed from that state and the request.
 *
 * <ul>
 * <li>POST /app/&lt;comp&gt;/&lt;method&gt;.html?sign=… (form-encoded; the sign is not checked)</li>
 * <li>GET /files/&lt;name&gt; uploaded files and the update package; GET /img/&lt;name&gt; plain PNG placeholders</li>
 * <li>GET /h5/… the web pages the app opens; GET /sns/oauth2/access_token and /sns/userinfo (WeChat sign-in stand-in)</li>
 * </ul>
 * Payment services answer unpaid: Alipay/WeChat payments stay pending until a test calls
 * {@link #confirmPaid(String)}.
 */
public class ApiStubServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Path seed;
    private final Map<String, Call.Handler> routes = new ConcurrentHashMap<>();
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map.Entry<Predicate<Map<String, String>>, Long>> lateAnswers = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile StubState state;
    private volatile Pages pages;

    /** Seeds from stubs/server/seed.json relative to the working directory (the project root). */
    public ApiStubServer() {
        this(Paths.get(DEFAULT_SEED));
    }

    public ApiStubServer(Path seed) {
        this.seed = seed;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        reset();
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Forgets every change and starts again from the seed. */
    public synchronized void reset() throws IOException {
        state = new StubState(readSeed(), "http://127.0.0.1:" + server.getAddress().getPort());
        CarApi cars = new CarApi(state);
        UserApi users = new UserApi(state, cars);
        CircleApi circle = new CircleApi(state);
        routes.clear();
        cars.register(routes);
        users.register(routes);
        circle.register(routes);
        pages = new Pages(state, cars, users, circle);
        requests.clear();
        lateAnswers.clear();
    }

    private String readSeed() throws IOException {
        if (Files.exists(seed)) {
            return new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        }
        try (InputStream in = ApiStubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed file not found: " + seed.toAbsolutePath() + " (nor seed.json on the classpath)");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** For Api.HOST: "http://127.0.0.1:&lt;port&gt;/app/". */
    public String baseUrl() {
        return state.host + "/app/";
    }

    /** For Api.HOST_H5: "http://127.0.0.1:&lt;port&gt;" (the app appends "/h5/…"). */
    public String h5Url() {
        return state.host;
    }

    // ---------------------------------------------------------------- test hooks

    /** Marks the pending Alipay/WeChat payment of an order or recharge (by its order_no) as paid. */
    public boolean confirmPaid(String orderNo) {
        synchronized (state) {
            return state.confirmPaid(orderNo);
        }
    }

    /** The SMS code last sent to a phone and not yet used, or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            String[] sent = state.smsCodes.get(phone);
            return sent == null ? null : sent[0];
        }
    }

    /** A one-time WeChat auth code for a seeded WeChat account (what the WeChat app would hand over). */
    public String wxAuthCode(String unionid) {
        synchronized (state) {
            return pages.wxAuthCode(unionid);
        }
    }

    /** Keeps a file served at /files/&lt;name&gt; (e.g. a signed update package) and returns its URL. */
    public String putFile(String name, byte[] bytes) {
        synchronized (state) {
            state.files.put(name, bytes);
            return state.host + "/files/" + name;
        }
    }

    /** Requests on a route ("files/upload") whose form passes the test are answered this many milliseconds late. */
    public void answerLate(String route, Predicate<Map<String, String>> which, long millis) {
        lateAnswers.put(route, new AbstractMap.SimpleEntry<>(which, millis));
    }

    /** The version answered by version/getandroid. */
    public void setVersion(String verCode, String notice) {
        synchronized (state) {
            state.version.addProperty("ver_code", verCode);
            state.version.addProperty("notice", notice);
        }
    }

    /** Moves the server's clock (expiry of unpaid orders, coupons and SMS codes). */
    public void advanceClock(long seconds) {
        synchronized (state) {
            state.clockOffset += seconds;
        }
    }

    /** The forms received by one endpoint ("car/get_car_model_list"), oldest first; long values are cut. */
    public List<Map<String, String>> requests(String route) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> r : requests) {
                if (route.equals(r.get("_route"))) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * Sets one field of a record of the state, e.g. ("adverts", "1", "disabled", "1") to skip an
     * advert, ("users", "1", "user_money", "20") or ("coupon_receives", "2", "end_at", "0").
     */
    public void setField(String table, String id, String field, String value) {
        synchronized (state) {
            JsonObject o = state.byId(table, id);
            if (o == null) {
                throw new IllegalArgumentException("no " + table + " " + id);
            }
            JsonElement old = o.get(field);
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                if (value.matches("-?\\d+")) {
                    o.addProperty(field, Long.parseLong(value));
                } else {
                    o.addProperty(field, Double.parseDouble(value));
                }
            } else if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
                o.addProperty(field, Boolean.parseBoolean(value) || "1".equals(value));
            } else {
                o.addProperty(field, value);
            }
        }
    }

    /** A copy of a table of the state (users, orders, coupon_receives, posts, messages, …). */
    public List<JsonObject> table(String name) {
        synchronized (state) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : state.table(name)) {
                out.add(o.deepCopy());
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- HTTP

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/app/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> form = new LinkedHashMap<>(query);
                form.putAll(parseForm(body));
                api(ex, path.substring(5).replaceAll("\\.html$", ""), form);
            } else if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (state) {
                    bytes = state.files.get(path.substring(7));
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, UserApi.contentType(path), bytes);
                }
            } else if (path.startsWith("/img/")) {
                int w = (int) Math.max(1, Math.min(800, StubState.parseNum(query.getOrDefault("w", "120"))));
                int h = (int) Math.max(1, Math.min(800, StubState.parseNum(query.getOrDefault("h", "120"))));
                send(ex, 200, "image/png", Pages.png(path.substring(5), w, h));
            } else if (path.startsWith("/h5/")) {
                String html;
                synchronized (state) {
                    html = pages.h5(path, query);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sns/")) {
                JsonElement answer;
                synchronized (state) {
                    answer = pages.wechat(path, query);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route, Map<String, String> form) throws IOException {
        Map<String, String> logged = new LinkedHashMap<>();
        logged.put("_route", route);
        for (Map.Entry<String, String> e : form.entrySet()) {
            String v = e.getValue();
            logged.put(e.getKey(), v.length() > 200 ? v.substring(0, 200) + "…(" + v.length() + ")" : v);
        }
        requests.add(logged);
        Map.Entry<Predicate<Map<String, String>>, Long> late = lateAnswers.get(route);
        if (late != null && late.getKey().test(form)) {
            try {
                Thread.sleep(late.getValue());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Call.Handler handler = routes.get(route);
        if (handler == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    GSON.toJson(StubState.obj("code", 404, "message", "接口不存在: " + route, "data", new JsonObject()))
                            .getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        synchronized (state) {
            state.expireOrders();
            Call call = new Call(state, form);
            try {
                JsonElement data = handler.handle(call);
                envelope.addProperty("code", 0);
                envelope.addProperty("message", call.message);
                envelope.add("data", data == null ? new JsonObject() : data);
            } catch (Call.Refused r) {
                envelope.addProperty("code", 1);
                envelope.addProperty("message", r.getMessage());
                envelope.add("data", new JsonObject());
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Starts the stand-in for manual runs: {@code java … com.jaltato.stub.ApiStubServer [seed.json]}. */
    public static void main(String[] args) throws Exception {
        ApiStubServer s = args.length > 0 ? new ApiStubServer(Paths.get(args[0])) : new ApiStubServer();
        s.start();
        System.out.println("API stand-in running");
        System.out.println("Api.HOST    = " + s.baseUrl());
        System.out.println("Api.HOST_H5 = " + s.h5Url());
        System.out.println("WeChat sign-in: " + s.h5Url() + "/sns/oauth2/access_token, " + s.h5Url() + "/sns/userinfo");
        Thread.currentThread().join();
    }
}
