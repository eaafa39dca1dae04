// Stand-in for the location-consent SDK's backend (com.elnezo.cuebiqsdk): a small JDK HTTP server
// on 127.0.0.1 that stores what the SDK posts (consent, GAID tracking, location status, migration
// payload, collected locations) and answers the coverage request and the settings pull from its data.
package com.elnezo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class ElnezoBackendServer {

    /** One posted request: its path and its (decompressed) JSON body. */
    public static final class Posted {
        public final String path;
        public final String body;

        Posted(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    private static final String[] POST_PATHS = {"/consent/", "/tracking/", "/location-status/", "/bea/", "/collection/"};

    private final HttpServer server;
    private final List<Posted> posted = new ArrayList<>();
    private volatile String settingsJson =
            "{\"minOsVersion\":24,\"nextPullSeconds\":86400,"
            + "\"collection\":{\"intervalMillis\":600000,\"fastestIntervalMillis\":300000,\"smallestDisplacementMeters\":100.0,\"priority\":102},"
            + "\"flush\":{\"maxBufferSize\":20,\"timeoutSeconds\":3600}}";
    private volatile boolean covered = true;
    private volatile boolean gdpr = true;

    private ElnezoBackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static ElnezoBackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ElnezoBackendServer backend = new ElnezoBackendServer(http);
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies posted under a path prefix such as "/consent/", oldest first. */
    public synchronized List<Posted> posted(String pathPrefix) {
        List<Posted> found = new ArrayList<>();
        for (Posted p : posted) {
            if (p.path.startsWith(pathPrefix)) found.add(p);
        }
        return found;
    }

    public void setSettingsJson(String json) {
        settingsJson = json;
    }

    public void setCoverage(boolean covered, boolean gdpr) {
        this.covered = covered;
        this.gdpr = gdpr;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestHeaders().getFirst("x-beintoo-auth") == null) {
                respond(exchange, 401, "{\"error\":\"missing app key\"}", null);
            } else if ("POST".equals(exchange.getRequestMethod()) && isPostPath(path)) {
                String body = readBody(exchange);
                synchronized (this) {
                    posted.add(new Posted(path, body));
                }
                respond(exchange, 200, "{}", null);
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/settings/")) {
                String json = settingsJson;
                String etag = "\"" + Integer.toHexString(json.hashCode()) + "\"";
                if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                    respond(exchange, 304, null, etag);
                } else {
                    respond(exchange, 200, json, etag);
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/coverage/")) {
                respond(exchange, 200, "{\"covered\":" + covered + ",\"gdpr\":" + gdpr + ",\"nextRequestSeconds\":86400}", null);
            } else {
                respond(exchange, 404, "{\"error\":\"not found\"}", null);
            }
        } finally {
            exchange.close();
        }
    }

    private static boolean isPostPath(String path) {
        for (String prefix : POST_PATHS) {
            if (path.startsWith(prefix)) return true;
        }
        return false;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void respond(HttpExchange exchange, int code, String body, String etag) throws IOException {
        Map<String, List<String>> headers = exchange.getResponseHeaders();
        if (etag != null) headers.put("ETag", List.of(etag));
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        headers.put("Content-Type", List.of("application/json"));
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
