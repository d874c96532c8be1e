package com.sydetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * API stand-in: a small local replacement for the app's backend, which can't be had. It is not
 * part of the app; it runs beside it (or inside a Robolectric test) on 127.0.0.1 only.
 *
 * - http://127.0.0.1:PORT/api/v1/... serves every path of in.sydetia.api.ApiService (see
 *   {@link Api}), computed from a data folder of JSON files (see {@link Catalog}) and from what
 *   the app sent before (installs, sessions, preferences, reviews, follows and likes: see
 *   {@link UserState}, kept in memory only).
 * - http://127.0.0.1:PORT/images/[WxH/]NAME.png draws a placeholder PNG (default 320x240), so
 *   image paths of the data ("/images/...", made absolute in every answer) load offline.
 * - https://127.0.0.1:TLS_PORT/macros/s/{id}/exec (the feedback form's script) and
 *   /dispatch.php (the crash reporter's beacon) keep what they receive, for a run that points
 *   script.google.com and api.crashbeacon.example at this machine. The certificate is made at
 *   start; {@link #trustStorePath()} / {@link #trustStandIn()} let a client trust it.
 * - GET /standin/received (either port) lists the kept feedback, crash dispatches and push tokens.
 *
 * Run: java -cp CLASSES:gson.jar com.sydetia.standin.ApiStandIn DATA_DIR [PORT [TLS_PORT]]
 * (PORT 18431; TLS_PORT 443 when it can be bound, else 18443; -1 for no TLS).
 * Tests: {@link #start(Path, int)} ... {@link #stop()}.
 */
public final class ApiStandIn {
    public static final int DEFAULT_PORT = 18431;
    public static final int DEFAULT_TLS_PORT = 443;
    public static final int FALLBACK_TLS_PORT = 18443;

    private static final Pattern SCRIPT_PATH = Pattern.compile("/macros/s/([^/]+)/exec/?");
    private static final Pattern IMAGE_PATH = Pattern.compile("/images/(?:(\\d{1,4})x(\\d{1,4})/)?([^/]+)\\.png");

    private static ApiStandIn running;
    private static ApiStandIn last;
    private static volatile boolean verbose;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final UserState state;
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> dispatches = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ApiStandIn(Path dataDir, int port, int tlsPort, boolean tlsFallback) throws IOException {
        Catalog catalog = new Catalog(dataDir);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-standin");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new UserState(base);
        http.createContext(Api.PREFIX, new Api(catalog, state, base));
        http.createContext("/images/", this::image);
        http.createContext("/standin/received", this::received);
        http.createContext("/", exchange -> fail(exchange, 404, "no such path"));
        http.setExecutor(executor);

        HttpsServer secure = null;
        if (tlsPort >= 0) {
            try {
                secure = HttpsServer.create(new InetSocketAddress(loopback, tlsPort), 0);
            } catch (SocketException e) {
                if (!tlsFallback) {
                    http.stop(0);
                    throw e;
                }
                secure = HttpsServer.create(new InetSocketAddress(loopback, FALLBACK_TLS_PORT), 0);
            }
            secure.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
            secure.createContext("/macros/s/", this::feedback);
            secure.createContext("/dispatch.php", this::dispatch);
            secure.createContext("/standin/received", this::received);
            secure.createContext("/", exchange -> fail(exchange, 404, "no such path"));
            secure.setExecutor(executor);
        }
        https = secure;
        http.start();
        if (https != null) {
            https.start();
        }
    }

    // ---- command line and test API -------------------------------------------------------

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 3) {
            System.err.println("usage: ApiStandIn DATA_DIR [PORT [TLS_PORT]]");
            System.exit(2);
        }
        verbose = true;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        if (args.length > 2) {
            start(Paths.get(args[0]), port, Integer.parseInt(args[2]));
        } else {
            start(Paths.get(args[0]), port);
        }
        System.out.println("API stand-in on " + apiUrl() + " (data: " + args[0] + ")");
        if (tlsPort() > 0) {
            System.out.println("TLS (feedback, crash beacon) on https://127.0.0.1:" + tlsPort()
                    + "; trust store " + trustStorePath() + " (PKCS12, password " + Tls.PASSWORD + ")");
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1:port with its TLS side on 443, or on 18443 when 443
     * can't be bound. A stand-in already running is stopped first.
     */
    public static synchronized void start(Path dataDir, int port) throws IOException {
        start(dataDir, port, DEFAULT_TLS_PORT, true);
    }

    /** As {@link #start(Path, int)} with the TLS port given (0: any free port; -1: no TLS). */
    public static synchronized void start(Path dataDir, int port, int tlsPort) throws IOException {
        start(dataDir, port, tlsPort, false);
    }

    private static void start(Path dataDir, int port, int tlsPort, boolean fallback) throws IOException {
        stop();
        running = new ApiStandIn(dataDir, port, tlsPort, fallback);
        last = running;
    }

    /** Stops the stand-in; what it received stays readable until the next start. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            if (running.https != null) {
                running.https.stop(0);
            }
            running.executor.shutdownNow();
            running = null;
        }
    }

    public static synchronized boolean isRunning() {
        return running != null;
    }

    /** True while a request is being answered, so a test can wait for the app's calls to end. */
    public static synchronized boolean busy() {
        return running != null
                && ((java.util.concurrent.ThreadPoolExecutor) running.executor).getActiveCount() > 0;
    }

    public static synchronized int port() {
        return current().http.getAddress().getPort();
    }

    /** The TLS port, or -1 when the stand-in runs without TLS. */
    public static synchronized int tlsPort() {
        return current().https != null ? current().https.getAddress().getPort() : -1;
    }

    /** http://127.0.0.1:PORT, the value for the app's wam_apiDomain. */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public static synchronized String apiUrl() {
        return baseUrl() + Api.PREFIX;
    }

    /**
     * A PKCS12 trust store (password "changeit") holding the JDK's authorities and the
     * stand-in's certificate; written at the path of the system property standin.truststore,
     * else api-standin-truststore.p12 in the temp folder.
     */
    public static Path trustStorePath() throws IOException {
        return Tls.trustStore();
    }

    /** An SSLContext that trusts the stand-in (and the JDK's authorities). */
    public static SSLContext clientSslContext() throws IOException {
        return Tls.clientContext();
    }

    /**
     * Makes this JVM trust the stand-in: sets javax.net.ssl.trustStore (read by OkHttp, Apache
     * HttpClient and every TrustManagerFactory initialised afterwards), the default SSLContext
     * and HttpsURLConnection's default socket factory.
     */
    public static void trustStandIn() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", trustStorePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(clientSslContext());
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSslContext().getSocketFactory());
    }

    /**
     * The feedback forms received, oldest first: script, app, name, phone, feedback, token (as
     * sent), and uuid when the token names a live session.
     */
    public static synchronized List<Map<String, String>> feedback() {
        synchronized (current().feedback) {
            return new ArrayList<>(current().feedback);
        }
    }

    /**
     * The crash reporter's dispatches received, oldest first: the request object
     * {method, appid, eventmode, log} with log (the report) parsed.
     */
    public static synchronized List<JsonObject> dispatches() {
        List<JsonObject> copy = new ArrayList<>();
        synchronized (current().dispatches) {
            for (JsonObject dispatch : current().dispatches) {
                copy.add(dispatch.deepCopy());
            }
        }
        return copy;
    }

    /** Install key to the push tokens kept for it (key_name to token). */
    public static synchronized Map<String, Map<String, String>> pushTokens() {
        return current().state.pushTokens();
    }

    private static ApiStandIn current() {
        ApiStandIn server = running != null ? running : last;
        if (server == null) {
            throw new IllegalStateException("the API stand-in has not been started");
        }
        return server;
    }

    // ---- TLS side: feedback script and crash beacon --------------------------------------

    /** GET /macros/s/{id}/exec?app&name&phone&feedback&token: keeps the form. */
    private void feedback(HttpExchange exchange) throws IOException {
        Matcher path = SCRIPT_PATH.matcher(exchange.getRequestURI().getRawPath());
        if (!path.matches()) {
            fail(exchange, 404, "no such script path");
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            fail(exchange, 405, "GET only");
            return;
        }
        Map<String, String> query = Api.query(exchange.getRequestURI().getRawQuery());
        if (isEmpty(query.get("name")) || isEmpty(query.get("feedback"))) {
            fail(exchange, 400, "name and feedback are required");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("script", Api.percentDecode(path.group(1)));
        for (String field : new String[] {"app", "name", "phone", "feedback", "token"}) {
            form.put(field, query.get(field));
        }
        UserState.Session session = state.session(query.get("token"));
        if (session != null) {
            form.put("uuid", session.user.uuid);
        }
        int row;
        synchronized (feedback) {
            feedback.add(form);
            row = feedback.size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.addProperty("row", row);
        log(exchange, 200);
        Api.sendJson(exchange, 200, answer);
    }

    /**
     * POST /dispatch.php with "request=" and the JSON request object, sent as it is (not
     * form-encoded, though the content type says so); an encoded body is decoded too.
     */
    private void dispatch(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            fail(exchange, 405, "POST only");
            return;
        }
        String body = new String(Api.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (!body.startsWith("request=")) {
            fail(exchange, 400, "expected request=...");
            return;
        }
        String data = body.substring("request=".length());
        JsonElement request = parse(data);
        if (request == null) {
            request = parse(URLDecoder.decode(data, StandardCharsets.UTF_8));
        }
        if (request == null || !request.isJsonObject() || !request.getAsJsonObject().has("log")) {
            fail(exchange, 400, "the request is not a JSON object with a log");
            return;
        }
        int count;
        synchronized (dispatches) {
            dispatches.add(request.getAsJsonObject());
            count = dispatches.size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("received", count);
        log(exchange, 200);
        Api.sendJson(exchange, 200, answer);
    }

    private static JsonElement parse(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (JsonParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /** GET /standin/received: {feedback: [...], dispatches: [...], push_tokens: {...}}. */
    private void received(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonArray forms = new JsonArray();
        synchronized (feedback) {
            for (Map<String, String> form : feedback) {
                JsonObject entry = new JsonObject();
                form.forEach(entry::addProperty);
                forms.add(entry);
            }
        }
        JsonArray sent = new JsonArray();
        synchronized (dispatches) {
            dispatches.forEach(dispatch -> sent.add(dispatch.deepCopy()));
        }
        JsonObject tokens = new JsonObject();
        state.pushTokens().forEach((key, kept) -> {
            JsonObject entry = new JsonObject();
            kept.forEach(entry::addProperty);
            tokens.add(key, entry);
        });
        answer.add("feedback", forms);
        answer.add("dispatches", sent);
        answer.add("push_tokens", tokens);
        log(exchange, 200);
        Api.sendJson(exchange, 200, answer);
    }

    // ---- images --------------------------------------------------------------------------

    /** GET /images/[WxH/]NAME.png: a placeholder PNG of that size (320x240 when none is given). */
    private void image(HttpExchange exchange) throws IOException {
        Matcher path = IMAGE_PATH.matcher(exchange.getRequestURI().getRawPath());
        if (!path.matches()) {
            fail(exchange, 404, "images are /images/[WxH/]NAME.png");
            return;
        }
        int width = path.group(1) != null ? Integer.parseInt(path.group(1)) : 320;
        int height = path.group(2) != null ? Integer.parseInt(path.group(2)) : 240;
        if (width < 1 || height < 1 || width > 2048 || height > 2048) {
            fail(exchange, 400, "sizes go from 1 to 2048");
            return;
        }
        byte[] png = images.computeIfAbsent(width + "x" + height + "/" + path.group(3),
                key -> Png.draw(width, height, path.group(3)));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        log(exchange, 200);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(png);
            }
        }
    }

    // ---- shared --------------------------------------------------------------------------

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void fail(HttpExchange exchange, int status, String message) throws IOException {
        log(exchange, status);
        Api.sendJson(exchange, status, new Api.Failure(status, message).body);
    }

    static void log(HttpExchange exchange, int status) {
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
    }
}
