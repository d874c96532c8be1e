package com.sydetia.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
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
 *   start; {@link #trustStandIn()} makes a JVM trust it.
 *
 * Run: java -cp CLASSES:gson.jar com.sydetia.standin.ApiStandIn DATA_DIR [PORT [TLS_PORT]]
 * (PORT 18431; TLS_PORT 443 when it can be bound, else 18443; -1 for no TLS).
 * Tests: {@link #start(Path, int, int)} ... {@link #stop()}.
 */
public final class ApiStandIn {
    public static final int DEFAULT_PORT = 18431;

    private static final Pattern SCRIPT_PATH = Pattern.compile("/macros/s/([^/]+)/exec/?");
    private static final Pattern IMAGE_PATH = Pattern.compile("/images/(?:(\\d{1,4})x(\\d{1,4})/)?([^/]+)\\.png");

    private static ApiStandIn running;

    private final HttpServer http;
    private final HttpsServer https;
    private final ThreadPoolExecutor executor;
    private final UserState state = new UserState();
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> dispatches = Collections.synchronizedList(new ArrayList<>());

    private ApiStandIn(Path dataDir, int port, int tlsPort) throws IOException {
        Catalog catalog = new Catalog(dataDir);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-standin");
            thread.setDaemon(true);
            return thread;
        });
        // The TLS side first: a port it can't have leaves nothing bound.
        if (tlsPort >= 0) {
            https = HttpsServer.create(new InetSocketAddress(loopback, tlsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
            https.createContext("/macros/s/", this::feedback);
            https.createContext("/dispatch.php", this::dispatch);
            https.setExecutor(executor);
            https.start();
        } else {
            https = null;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            if (https != null) {
                https.stop(0);
            }
            throw e;
        }
        http.createContext(Api.PREFIX, new Api(catalog, state, "http://127.0.0.1:" + http.getAddress().getPort()));
        http.createContext("/images/", ApiStandIn::image);
        http.setExecutor(executor);
        http.start();
    }

    // ---- command line and test API -------------------------------------------------------

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 3) {
            System.err.println("usage: ApiStandIn DATA_DIR [PORT [TLS_PORT]]");
            System.exit(2);
        }
        Path data = Paths.get(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        if (args.length > 2) {
            start(data, port, Integer.parseInt(args[2]));
        } else {
            try {
                start(data, port, 443);
            } catch (SocketException e) {
                start(data, port, 18443);
            }
        }
        System.out.println("API stand-in on " + apiUrl() + " (data: " + data + ")");
        if (running.https != null) {
            System.out.println("TLS (feedback, crash beacon) on https://127.0.0.1:"
                    + running.https.getAddress().getPort() + "; trust store " + Tls.trustStore()
                    + " (PKCS12, password " + Tls.PASSWORD + ")");
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1:port, with its TLS side on tlsPort (0: any free port; -1:
     * none). A stand-in already running is stopped first.
     */
    public static synchronized void start(Path dataDir, int port, int tlsPort) throws IOException {
        stop();
        running = new ApiStandIn(dataDir, port, tlsPort);
    }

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

    /** True while a request is being answered, so a test can wait for the app's calls to end. */
    public static synchronized boolean busy() {
        return running != null && running.executor.getActiveCount() > 0;
    }

    /** http://127.0.0.1:PORT, the value for the app's wam_apiDomain. */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    public static synchronized String apiUrl() {
        return baseUrl() + Api.PREFIX;
    }

    /**
     * Makes this JVM trust the stand-in: sets javax.net.ssl.trustStore (read by OkHttp and every
     * TrustManagerFactory initialised afterwards), the default SSLContext and HttpsURLConnection's
     * default socket factory.
     */
    public static void trustStandIn() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", Tls.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(Tls.clientContext());
        HttpsURLConnection.setDefaultSSLSocketFactory(Tls.clientContext().getSocketFactory());
    }

    /**
     * The feedback forms received, oldest first: the query parameters as sent (app, name, phone,
     * feedback, token), the script's id, and uuid when the token names a live session.
     */
    public static synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(running.feedback);
    }

    /** The crash reporter's dispatches received, oldest first: the request object {method, appid, eventmode, log}. */
    public static synchronized List<JsonObject> dispatches() {
        return new ArrayList<>(running.dispatches);
    }

    /** Install key to the push tokens kept for it (key_name to token). */
    public static synchronized Map<String, Map<String, String>> pushTokens() {
        synchronized (running.state) {
            return running.state.pushTokens();
        }
    }

    // ---- TLS side: feedback script and crash beacon --------------------------------------

    /** GET /macros/s/{id}/exec?app&name&phone&feedback&token: keeps the form. */
    private void feedback(HttpExchange exchange) throws IOException {
        Matcher path = SCRIPT_PATH.matcher(exchange.getRequestURI().getPath());
        if (!path.matches()) {
            fail(exchange, 404, "no such script path");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>(Api.query(exchange.getRequestURI().getRawQuery()));
        form.put("script", path.group(1));
        synchronized (state) {
            UserState.Session session = state.session(form.get("token"));
            if (session != null) {
                form.put("uuid", session.user.uuid);
            }
        }
        feedback.add(form);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        Api.sendJson(exchange, 200, answer);
    }

    /**
     * POST /dispatch.php, a form whose field "request" holds the JSON request object: keeps the
     * request object.
     */
    private void dispatch(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            dispatches.add(new JsonParser().parse(Api.query(body).get("request")).getAsJsonObject());
        } catch (RuntimeException e) {
            fail(exchange, 400, "expected request={...}");
            return;
        }
        Api.sendJson(exchange, 200, Api.ok());
    }

    // ---- images --------------------------------------------------------------------------

    /** GET /images/[WxH/]NAME.png: a placeholder PNG of that size (320x240 when none is given). */
    private static void image(HttpExchange exchange) throws IOException {
        Matcher path = IMAGE_PATH.matcher(exchange.getRequestURI().getPath());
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
        byte[] png = Png.draw(width, height, path.group(3));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    private static void fail(HttpExchange exchange, int status, String message) throws IOException {
        Api.sendJson(exchange, status, new Api.Failure(status, message).body());
    }
}
