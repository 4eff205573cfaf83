// Stand-in for the app's backend server, which is not available. It serves invented data from
// stubs/backend/data/ for the endpoints the app calls through Retrofit:
//   GET  /{matomes,members,posts,photos,pages,topics}/index?updated_from=<marker>
//   GET  /posts/search?word=<word>
//   POST /users/add, /users/edit  (body {"user":{...}})
//   GET  /feeds/<name>.rss        (RSS files from data/feeds/)
// "{base}" in the data is replaced by "http://" + the request's Host header when answering.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The kinds served by /<kind>/index; each is read from data/<kind>.json (a JSON array). */
    private static final String[] KINDS = {"matomes", "members", "posts", "photos", "pages", "topics"};

    /** Same pattern as the app's Gson date adapter, e.g. 2016-01-02T03:04:05+0900. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    /** kind -> records as in the data file (including "updated"); never modified after start. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** kind -> newest "updated" string of that kind ("" when there are no records). */
    private final Map<String, String> markers = new HashMap<>();
    /** feed file name (e.g. "1.rss") -> file text. */
    private final Map<String, String> feeds = new HashMap<>();
    /** request path -> last raw body posted there. */
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        loadData(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
    }

    /** Reads the data files in dataDir and starts serving on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port, Path dataDir) {
        try {
            return new BackendServer(port, dataDir);
        } catch (IOException e) {
            throw new RuntimeException("Could not start backend stub: " + e, e);
        }
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The port actually bound. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The last raw body POSTed to path (e.g. "/users/add"), or null if none. */
    public String lastPostedBody(String path) {
        return lastBodies.get(path);
    }

    /** The "user" object of the last body POSTed to path, or null if none (or unparseable). */
    public JsonObject lastPostedUser(String path) {
        String body = lastBodies.get(path);
        return body == null ? null : userOf(body);
    }

    /** The "user" object of a posted body, or null if it has none (or is unparseable). */
    private static JsonObject userOf(String body) {
        try {
            JsonElement user = JsonParser.parseString(body).getAsJsonObject().get("user");
            return user != null && user.isJsonObject() ? user.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer s = start(port, dataDir);
        System.out.println("Backend stub listening on http://127.0.0.1:" + s.port() + " (data: " + dataDir + ")");
    }

    // ---- data ----

    private void loadData(Path dataDir) throws IOException {
        for (String kind : KINDS) {
            List<JsonObject> list = new ArrayList<>();
            String newest = "";
            Instant newestAt = null;
            Path file = dataDir.resolve(kind + ".json");
            if (Files.exists(file)) {
                for (JsonElement e : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                    JsonObject record = e.getAsJsonObject();
                    String updated = record.get("updated").getAsString();
                    Instant at = parseDate(updated);
                    if (at == null) throw new IOException("Bad \"updated\" in " + file + ": " + updated);
                    if (newestAt == null || at.isAfter(newestAt)) {
                        newestAt = at;
                        newest = updated;
                    }
                    list.add(record);
                }
            }
            records.put(kind, list);
            markers.put(kind, newest);
        }
        Path feedDir = dataDir.resolve("feeds");
        if (Files.isDirectory(feedDir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(feedDir, "*.rss")) {
                for (Path f : files) feeds.put(f.getFileName().toString(), Files.readString(f));
            }
        }
    }

    private static Instant parseDate(String s) {
        try {
            return OffsetDateTime.parse(s, DATE).toInstant();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String base = "http://" + host(ex);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());

            if (path.startsWith("/feeds/") && feeds.containsKey(path.substring(7))) {
                if (!method.equals("GET")) { sendError(ex, 405); return; }
                String xml = feeds.get(path.substring(7)).replace("{base}", xmlEscape(base));
                send(ex, 200, "application/rss+xml; charset=UTF-8", xml);
                return;
            }
            if (path.equals("/posts/search")) {
                if (!method.equals("GET")) { sendError(ex, 405); return; }
                sendJson(ex, 200, search(query.getOrDefault("word", "")));
                return;
            }
            if (path.equals("/users/add") || path.equals("/users/edit")) {
                if (!method.equals("POST")) { sendError(ex, 405); return; }
                String body;
                try (InputStream in = ex.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                lastBodies.put(path, body);
                JsonObject user = userOf(body);
                if (user == null) { sendError(ex, 400); return; }
                JsonObject out = new JsonObject();
                out.addProperty("result", "success");
                out.add("user", user);
                sendJson(ex, 200, out);
                return;
            }
            for (String kind : KINDS) {
                if (path.equals("/" + kind + "/index")) {
                    if (!method.equals("GET")) { sendError(ex, 405); return; }
                    sendJson(ex, 200, index(kind, query.get("updated_from"), base));
                    return;
                }
            }
            sendError(ex, 404);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(ex, 500);
        } finally {
            ex.close();
        }
    }

    private JsonObject index(String kind, String updatedFrom, String base) {
        // Retrofit form-encodes the query, so '+' arrives as %2B; a raw '+' (decoded to ' ') is
        // tolerated too. An empty, missing or unparseable marker answers every record.
        Instant from = null;
        if (updatedFrom != null && !updatedFrom.trim().isEmpty()) {
            from = parseDate(updatedFrom.trim().replace(' ', '+'));
        }
        JsonArray list = new JsonArray();
        for (JsonObject record : records.get(kind)) {
            if (from != null && !parseDate(record.get("updated").getAsString()).isAfter(from)) continue;
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                if (e.getKey().equals("updated")) continue;
                out.add(e.getKey(), withBase(e.getValue(), base));
            }
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", "success");
        out.addProperty("last_updated", markers.get(kind));
        out.add(kind, list);
        return out;
    }

    private JsonObject search(String word) {
        TreeSet<Integer> ids = new TreeSet<>();
        String w = word.toLowerCase(Locale.ROOT);
        if (!w.isEmpty()) {
            for (JsonObject post : records.get("posts")) {
                if (post.get("title").getAsString().toLowerCase(Locale.ROOT).contains(w)) {
                    ids.add(post.get("id").getAsInt());
                }
            }
        }
        JsonArray arr = new JsonArray();
        for (Integer id : ids) arr.add(id);
        JsonObject out = new JsonObject();
        out.addProperty("result", "success");
        out.add("ids", arr);
        return out;
    }

    private static JsonElement withBase(JsonElement value, String base) {
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            String s = value.getAsString();
            return s.contains("{base}") ? new JsonPrimitive(s.replace("{base}", base)) : value;
        }
        return value.deepCopy();
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isEmpty() ? "127.0.0.1:" + port() : h;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                map.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // skip malformed escapes
            }
        }
        return map;
    }

    private static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(body));
    }

    private static void sendError(HttpExchange ex, int status) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("result", "error");
        sendJson(ex, status, out);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
