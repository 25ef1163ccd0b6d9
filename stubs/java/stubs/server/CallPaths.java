/*
 * Part of the stand-in for the app's own server (see AccountServer): the group call paths. A user
 * joining a group's conference call gets the call's media session (named after the group) and a
 * token for its signalling socket; the participants path lists who joined, in joining order.
 * Nothing is written to disk; the calls live as long as the server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CallPaths {
    private static final Pattern JOIN = Pattern.compile("/api/v1/groups/([^/]+)/conference_call/join");
    private static final Pattern PARTICIPANTS = Pattern.compile("/api/v1/groups/([^/]+)/conference_call/participants");

    /** Group id to the jids in its call, in joining order. */
    private final Map<String, List<String>> calls = new ConcurrentHashMap<>();
    /** A join's signalling token to its group id and jid. */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();

    /**
     * Answers the request when its path is one of the group call paths; false otherwise.
     */
    boolean handle(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        Matcher m;
        if ((m = JOIN.matcher(path)).matches() && method.equals("POST")) {
            String groupId = m.group(1);
            String jid = query(ex, "jid");
            if (jid == null || jid.isEmpty()) {
                json(ex, 400, error(1, "jid missing"));
                return true;
            }
            String token = join(groupId, jid);
            JsonObject o = new JsonObject();
            o.addProperty("session_id", groupId);
            o.addProperty("token", token);
            o.addProperty("query_params", "sessionId=" + groupId + "&token=" + token);
            json(ex, 200, o.toString());
            return true;
        }
        if ((m = PARTICIPANTS.matcher(path)).matches() && method.equals("GET")) {
            List<String> members = calls.get(m.group(1));
            JsonArray list = new JsonArray();
            if (members != null) {
                int priority = members.size();
                for (String jid : members) {
                    JsonObject p = new JsonObject();
                    p.addProperty("jid", jid);
                    p.addProperty("priority", priority--);
                    list.add(p);
                }
            }
            JsonObject o = new JsonObject();
            o.add("participants", list);
            json(ex, 200, o.toString());
            return true;
        }
        return false;
    }

    /** Puts the jid in the group's call; answers the token of its signalling socket. */
    String join(String groupId, String jid) {
        List<String> members = calls.computeIfAbsent(groupId, k -> new CopyOnWriteArrayList<>());
        if (!members.contains(jid))
            members.add(jid);
        String token = UUID.randomUUID().toString();
        tokens.put(token, new String[] {groupId, jid});
        return token;
    }

    /** The group id and jid a join's token was issued for, or null. */
    String[] joined(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Who is in the group's call, in joining order. */
    List<String> participants(String groupId) {
        List<String> members = calls.get(groupId);
        return members == null ? new CopyOnWriteArrayList<>() : members;
    }

    /** The jid's leaving the group's call. */
    void leave(String groupId, String jid) {
        participants(groupId).remove(jid);
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null)
            return null;
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name))
                return URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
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

    /** The error body the app's ApiErrors reads: {"error": {"code": n, "reason": ...}}. */
    private static String error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("reason", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o.toString();
    }
}
