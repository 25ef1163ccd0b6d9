/*
 * Stand-in for the app's own server (with AccountServer): its history ("goldfish") paths, which
 * the conversation sync calls. They are answered from the messages the XMPP server stand-in
 * recorded: stubs/prosody/mod_tbs_history.lua appends every sent message to
 * DATA_DIR/xmpp-history.jsonl as {"id","from","to","type","body","ts"}, with "media" for a message
 * that carries the app's media extension (its type, key, data and caption texts): such an entry
 * is answered as media, its file id, MIME type, caption and Base64 thumbnail.
 *
 *   GET api/v1/goldfish/user/{jid}/conversation
 *       the user's one-to-one conversations, each with its newest message
 *   GET api/v1/goldfish/user/{jid}/conversation/{type}/{id}/content?afterts&beforets&latest|earliest
 *       the messages between the user and {id} in that time window, newest or oldest first N
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HistoryPaths {
    static final String PREFIX = "/api/v1/goldfish/user/";

    private final File historyFile;
    private final Gson gson = new Gson();

    public HistoryPaths(File dataDir) {
        this.historyFile = new File(dataDir, "xmpp-history.jsonl");
    }

    /** True for the paths this class answers. */
    public static boolean handles(String path) {
        return path != null && path.startsWith(PREFIX);
    }

    /** The JSON body for a history path and its query string (may be null). */
    public String answer(String path, String query) throws IOException {
        String[] parts = path.substring(PREFIX.length()).split("/");
        String user = bare(decode(parts[0]));
        List<Entry> mine = new ArrayList<>();
        for (Entry e : read()) {
            if (user.equals(e.from) || user.equals(e.to)) {
                mine.add(e);
            }
        }
        mine.sort(Comparator.comparingLong(e -> e.ts));
        if (parts.length >= 5 && parts[1].equals("conversation") && parts[4].equals("content")) {
            return content(user, bare(decode(parts[3])), mine, params(query));
        }
        return conversations(user, mine);
    }

    private String conversations(String user, List<Entry> mine) {
        Map<String, Entry> newest = new LinkedHashMap<>();
        for (Entry e : mine) {
            newest.put(user.equals(e.from) ? e.to : e.from, e);
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map.Entry<String, Entry> peer : newest.entrySet()) {
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("id", peer.getKey());
            chat.put("type", "peer");
            chat.put("updateTs", peer.getValue().ts);
            chat.put("latestContentTs", peer.getValue().ts);
            chat.put("latest_content", entry(peer.getValue()));
            chat.put("in_group", false);
            chat.put("new_content_count", 0);
            chat.put("offline_message_count", 0);
            results.add(chat);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("results", results);
        return gson.toJson(body);
    }

    private String content(String user, String peer, List<Entry> mine, Map<String, String> q) {
        long after = number(q.get("afterts"), Long.MIN_VALUE);
        long before = number(q.get("beforets"), Long.MAX_VALUE);
        List<Entry> window = new ArrayList<>();
        for (Entry e : mine) {
            boolean between = (user.equals(e.from) && peer.equals(e.to)) || (user.equals(e.to) && peer.equals(e.from));
            if (between && e.ts > after && e.ts < before) {
                window.add(e);
            }
        }
        if (q.containsKey("latest")) {
            int n = (int) number(q.get("latest"), window.size());
            window = new ArrayList<>(window.subList(Math.max(0, window.size() - n), window.size()));
        } else if (q.containsKey("earliest")) {
            int n = (int) number(q.get("earliest"), window.size());
            window = new ArrayList<>(window.subList(0, Math.min(n, window.size())));
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Entry e : window) {
            results.add(entry(e));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("results", results);
        return gson.toJson(body);
    }

    /** One history entry in the form the app reads: an "im" item. */
    private static Map<String, Object> entry(Entry e) {
        Map<String, Object> im = new LinkedHashMap<>();
        im.put("content", e.body);
        if (e.media != null) {
            // the extension's key is the file's id in the filestore, its type the MIME type
            im.put("content", text(e.media, "data"));
            im.put("mimeType", text(e.media, "type"));
            im.put("attId", text(e.media, "key"));
            im.put("caption", text(e.media, "caption"));
        }
        im.put("sender", e.from);
        Map<String, Object> recipient = new HashMap<>();
        recipient.put("jid", e.to);
        List<Object> recipients = new ArrayList<>();
        recipients.add(recipient);
        im.put("recipients", recipients);
        im.put("validity", 0);
        im.put("priority", false);
        im.put("recallTs", 0);
        im.put("deleteTs", 0);
        im.put("destroyed", false);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", e.id);
        item.put("ts", e.ts);
        item.put("modifiedTs", e.ts);
        item.put("type", "im");
        item.put("im", im);
        return item;
    }

    private List<Entry> read() throws IOException {
        List<Entry> entries = new ArrayList<>();
        if (!historyFile.isFile()) {
            return entries;
        }
        for (String line : Files.readAllLines(historyFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JsonObject o = JsonParser.parseString(line).getAsJsonObject();
            Entry e = new Entry();
            e.id = o.has("id") ? o.get("id").getAsString() : "";
            e.from = bare(o.get("from").getAsString());
            e.to = bare(o.get("to").getAsString());
            e.body = o.has("body") ? o.get("body").getAsString() : "";
            e.media = o.has("media") && o.get("media").isJsonObject() ? o.getAsJsonObject("media") : null;
            e.ts = o.get("ts").getAsLong();
            entries.add(e);
        }
        return entries;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    q.put(pair, "");
                }
            }
        }
        return q;
    }

    private static long number(String s, long otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static String bare(String jid) {
        int slash = jid.indexOf('/');
        return (slash < 0 ? jid : jid.substring(0, slash)).toLowerCase(Locale.ROOT);
    }

    private static final class Entry {
        String id;
        String from;
        String to;
        String body;
        JsonObject media;
        long ts;
    }
}
