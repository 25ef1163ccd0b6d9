/*
 * Part of the stand-in for the app's own server (see AccountServer): a user's stars and the recall
 * and delete notices of the portal transport. Stars are kept per user in stars.json: a POST adds
 * one (201, with the id and time the server gives it), a GET lists them as {"results": [...]}, a
 * DELETE of one id removes it (204). A recall or delete notice is kept under notices/ and answered
 * with 200.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StarPaths {
    private static final Pattern STARS = Pattern.compile("/v1/users/([^/]+)/stars");
    private static final Pattern STAR = Pattern.compile("/v1/users/([^/]+)/stars/(\\d+)");
    private static final Pattern NOTICES = Pattern.compile(
            "/api/v1/users/([^/]+)/conversations/(delete_notices|(?:peer|group)/[^/]+/recall_notices)");

    private final Gson gson = new Gson();
    private final File dataDir;
    /** Jid to its stars, each a JSON object as the app's StarItem carries it. */
    private final Map<String, List<JsonObject>> stars;
    private int lastId;

    StarPaths(File dataDir) {
        this.dataDir = dataDir;
        this.stars = load();
        for (List<JsonObject> list : stars.values())
            for (JsonObject o : list)
                lastId = Math.max(lastId, o.get("id").getAsInt());
    }

    /** Answers the request when its path is a stars or notices path; false otherwise. */
    boolean handle(HttpExchange ex, String path, String body) throws IOException {
        String method = ex.getRequestMethod();
        Matcher m;
        if ((m = STARS.matcher(path)).matches()) {
            String jid = decode(m.group(1));
            if (method.equals("GET")) {
                JsonArray results = new JsonArray();
                synchronized (this) {
                    for (JsonObject o : stars.getOrDefault(jid, new ArrayList<>()))
                        results.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("results", results);
                json(ex, 200, o.toString());
            } else if (method.equals("POST")) {
                JsonObject item = gson.fromJson(body, JsonObject.class);
                synchronized (this) {
                    item.addProperty("id", ++lastId);
                    item.addProperty("ts", System.currentTimeMillis());
                    stars.computeIfAbsent(jid, k -> new ArrayList<>()).add(item);
                    save();
                }
                json(ex, 201, item.toString());
            } else {
                json(ex, 405, "");
            }
            return true;
        }
        if ((m = STAR.matcher(path)).matches() && method.equals("DELETE")) {
            int id = Integer.parseInt(m.group(2));
            boolean removed;
            synchronized (this) {
                List<JsonObject> list = stars.getOrDefault(decode(m.group(1)), new ArrayList<>());
                removed = list.removeIf(o -> o.get("id").getAsInt() == id);
                save();
            }
            json(ex, removed ? 204 : 404, "");
            return true;
        }
        if ((m = NOTICES.matcher(path)).matches() && method.equals("POST")) {
            File dir = new File(dataDir, "notices");
            dir.mkdirs();
            String line = m.group(2) + " " + body.replace('\n', ' ') + "\n";
            Files.write(new File(dir, decode(m.group(1)).replaceAll("[^A-Za-z0-9_.@-]", "_") + ".log").toPath(),
                    line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            json(ex, 200, "");
            return true;
        }
        return false;
    }

    private Map<String, List<JsonObject>> load() {
        File f = new File(dataDir, "stars.json");
        if (f.isFile()) {
            try {
                Map<String, List<JsonObject>> m = gson.fromJson(
                        new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<LinkedHashMap<String, List<JsonObject>>>() { }.getType());
                if (m != null)
                    return m;
            } catch (IOException | RuntimeException e) {
                // An unreadable file starts the stars afresh.
            }
        }
        return new LinkedHashMap<>();
    }

    private void save() throws IOException {
        Files.write(new File(dataDir, "stars.json").toPath(), gson.toJson(stars).getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange ex, int code, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }
}
