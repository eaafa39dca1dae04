// Stand-in for the caller-ID search/spam backend and the news backend the SDK calls
// (SearchApi: POST /search, POST /spam; NewsApi: POST /data). A JDK HTTP server on 127.0.0.1 that
// answers from a data file (known numbers, numbers reported as spam, news per topic); a spam report
// is kept and changes later search answers. The SDK is pointed at it through the manifest settings
// com.calldorado.sdk.searchBaseUrl / com.calldorado.sdk.newsBaseUrl.
package com.calldorado.sdk.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class CallerIdBackend {
    private final HttpServer server;
    private final JsonObject data;

    /** dataFile: {"numbers": {"<number>": "<name>"}, "spam": ["<number>"], "news": {"<topic>": [headline...]}} */
    public CallerIdBackend(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!data.has("spam")) data.add("spam", new JsonArray());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search", this::search);
        server.createContext("/spam", this::spam);
        server.createContext("/data", this::news);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject request(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private boolean refused(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        if (!"POST".equals(exchange.getRequestMethod()) || key == null || key.isEmpty()) {
            send(exchange, 401, "");
            return true;
        }
        return false;
    }

    private synchronized boolean isSpam(String number) {
        for (JsonElement e : data.getAsJsonArray("spam")) if (e.getAsString().equals(number)) return true;
        return false;
    }

    private void search(HttpExchange exchange) throws IOException {
        if (refused(exchange)) return;
        String number = request(exchange).get("phone_number").getAsString();
        JsonObject numbers = data.has("numbers") ? data.getAsJsonObject("numbers") : new JsonObject();
        if (!numbers.has(number) && !isSpam(number)) {
            send(exchange, 404, "");
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", numbers.has(number) ? numbers.get(number).getAsString() : "");
        result.addProperty("formatted_phone", number);
        result.addProperty("spam", isSpam(number));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        send(exchange, 200, answer.toString());
    }

    private void spam(HttpExchange exchange) throws IOException {
        if (refused(exchange)) return;
        String number = request(exchange).get("phone_number").getAsString();
        synchronized (this) {
            if (!isSpam(number)) data.getAsJsonArray("spam").add(number);
        }
        send(exchange, 200, "");
    }

    private void news(HttpExchange exchange) throws IOException {
        if (refused(exchange)) return;
        JsonObject req = request(exchange);
        int count = req.has("news_count") ? req.get("news_count").getAsInt() : 10;
        JsonObject news = data.has("news") ? data.getAsJsonObject("news") : new JsonObject();
        JsonObject answer = new JsonObject();
        for (JsonElement t : req.getAsJsonArray("topics")) {
            String name = t.getAsJsonObject().get("name").getAsString();
            if (!news.has(name)) continue;
            JsonArray headlines = new JsonArray();
            for (JsonElement h : news.getAsJsonArray(name)) if (headlines.size() < count) headlines.add(h);
            JsonObject topic = new JsonObject();
            topic.addProperty("name", name);
            topic.addProperty("id", name);
            topic.addProperty("name_locale", name);
            topic.add("news", headlines);
            answer.add(name, topic);
        }
        send(exchange, 200, answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        exchange.close();
    }
}
