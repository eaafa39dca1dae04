// Stand-in for the lookup module's backend (com.calldorado.lookup): a small JDK HTTP server on
// 127.0.0.1. Each request is posted as JSON to the path the module's string table names for the
// request's id. A posted record (its category, level and rule codes) is checked and kept, and
// answered back; the prefetch is answered with the backend's setting alone, every other request
// with the setting and the record it keeps. Uploaded rows (a table's name and its rows) are kept
// per table. While refusing, every request gets HTTP 503.
package com.calldorado.lookup.backend;

import com.calldorado.lookup.LookupCodes;
import com.calldorado.lookup.session3.Keys;
import com.calldorado.lookup.state.provider.ProviderDefault;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LookupBackendServer {
    private final HttpServer server;
    private final List<String> paths = new ArrayList<>();
    private volatile boolean refusing;
    private final int settingValue = LookupCodes.PROVIDER_TYPE_SEARCH;
    private JsonObject record;
    private final Map<String, JsonArray> uploads = new HashMap<>();

    private LookupBackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static LookupBackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LookupBackendServer backend = new LookupBackendServer(http);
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

    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /** The paths requested so far, oldest first. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The record kept from the last registration, or null. */
    public synchronized JsonObject record() {
        return record;
    }

    /** The rows uploaded so far for the table, oldest first. */
    public synchronized JsonArray uploads(String table) {
        JsonArray rows = uploads.get(table);
        return rows == null ? new JsonArray() : rows.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JsonObject answer = new JsonObject();
        synchronized (this) {
            paths.add(path);
            if (refusing || !"POST".equals(exchange.getRequestMethod())) {
                status = 503;
            } else {
                JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                JsonElement posted = request.get(Keys.keyFor("record"));
                if (posted != null && posted.isJsonObject()) {
                    JsonElement samples = posted.getAsJsonObject().get("samples");
                    if (samples == null || !samples.isJsonArray() || samples.getAsJsonArray().isEmpty()) {
                        status = 400;
                    } else {
                        record = posted.getAsJsonObject();
                    }
                }
                JsonElement rows = request.get(Keys.keyFor("rows"));
                if (rows != null && rows.isJsonArray()) {
                    uploads.computeIfAbsent(request.get(Keys.keyFor("table")).getAsString(), t -> new JsonArray()).addAll(rows.getAsJsonArray());
                }
                answer.addProperty(Keys.keyFor("settingValue"), settingValue);
                boolean prefetch = path.equals("/" + Keys.keyName((int) new ProviderDefault().getId()));
                if (!prefetch && record != null) answer.add(Keys.keyFor("record"), record);
            }
        }
        byte[] out = (status == 200 ? answer.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
