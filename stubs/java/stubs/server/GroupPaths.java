/*
 * Part of the stand-in for the app's own server (see AccountServer): the contacts, groups and admin
 * broadcast paths. Contacts are the enrolled users: a user's info, the directory search behind the
 * roster path and the roster membership query answer from them. Groups are made, renamed, given
 * and taken members and admins, and read back; they are kept in groups.json. Each change is told to
 * the group's members as the app receives group events: an iq in the com.renviro.chatgroup
 * namespace, sent over XMPP through XmppOutbox, of type result (the app reads them with a stanza
 * listener, and Smack hands listeners no iq that asks for an answer). A broadcast text is stored
 * under broadcasts/, answered with 200 and sent to every other user of the sender's tenant as a
 * message with the com.renviro.broadcast element and a receipt request.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GroupPaths {
    private static final Pattern INFO = Pattern.compile("/api/v2/contacts/users/([^/]+)/info");
    private static final Pattern ROSTER = Pattern.compile("/api/v2/contacts/users/([^/]+)/roster");
    private static final Pattern GROUP = Pattern.compile("/api/v1/groups/([^/]+)");
    private static final Pattern PARTICIPANTS = Pattern.compile("/api/v1/groups/([^/]+)/participants");
    private static final Pattern ADMINS = Pattern.compile("/api/v1/groups/([^/]+)/admins");
    private static final Pattern BROADCAST = Pattern.compile(
            "/api/v1/users/([^/]+)/conversations/broadcast/([^/]+)/text_messages");
    /** Members a group may have, its creator included. */
    static final int MAX_GROUP_SIZE = 50;

    /** One group as the app's GroupInfo carries it. */
    static final class Group {
        String name;
        int validity;
        long createdTs;
        /** Jid to whether the member is an admin, in joining order. */
        LinkedHashMap<String, Boolean> members = new LinkedHashMap<>();
    }

    private final Gson gson = new Gson();
    private final File dataDir;
    private final Function<String, AccountServer.User> users;
    private final Map<String, AccountServer.User> allUsers;
    private final Map<String, Group> groups;
    private final Function<HttpExchange, AccountServer.User> caller;
    private final XmppOutbox outbox;

    GroupPaths(File dataDir, Function<String, AccountServer.User> users, Map<String, AccountServer.User> allUsers,
            Function<HttpExchange, AccountServer.User> caller) {
        this.dataDir = dataDir;
        this.users = users;
        this.allUsers = allUsers;
        this.caller = caller;
        this.outbox = new XmppOutbox(dataDir);
        this.groups = load();
    }

    /**
     * Answers the request when its path is a contacts, groups or broadcast text path; false
     * otherwise.
     */
    boolean handle(HttpExchange ex, String path, String body) throws IOException {
        String method = ex.getRequestMethod();
        Matcher m;
        if ((m = INFO.matcher(path)).matches() && method.equals("GET")) {
            AccountServer.User u = users.apply(decode(m.group(1)));
            if (u == null) {
                json(ex, 404, error(0, "unknown user"));
            } else {
                json(ex, 200, info(u).toString());
            }
            return true;
        }
        if ((m = ROSTER.matcher(path)).matches() && method.equals("GET")) {
            json(ex, 200, roster(decode(m.group(1)), queries(ex, "dnd"), limit(ex)).toString());
            return true;
        }
        if (path.equals("/api/v2/contacts/query-roster-membership") && method.equals("POST")) {
            JsonObject req = gson.fromJson(body, JsonObject.class);
            JsonArray members = new JsonArray();
            JsonArray nonmembers = new JsonArray();
            if (req != null && req.has("candidates")) {
                for (JsonElement e : req.getAsJsonArray("candidates")) {
                    String jid = e.getAsString();
                    (users.apply(jid) != null ? members : nonmembers).add(jid);
                }
            }
            JsonObject o = new JsonObject();
            o.add("members", members);
            o.add("nonmembers", nonmembers);
            json(ex, 200, o.toString());
            return true;
        }
        if (path.equals("/api/v1/groups") && method.equals("POST")) {
            createGroup(ex, body);
            return true;
        }
        if ((m = PARTICIPANTS.matcher(path)).matches() && method.equals("POST")) {
            changeMembers(ex, m.group(1), body);
            return true;
        }
        if ((m = ADMINS.matcher(path)).matches() && method.equals("POST")) {
            changeAdmins(ex, m.group(1), body);
            return true;
        }
        if ((m = GROUP.matcher(path)).matches() && (method.equals("GET") || method.equals("PUT"))) {
            Group g = groups.get(m.group(1));
            if (g == null) {
                json(ex, 404, error(0, "no such group"));
            } else if (method.equals("GET")) {
                json(ex, 200, groupJson(g).toString());
            } else {
                updateGroup(ex, m.group(1), g, body);
            }
            return true;
        }
        if ((m = BROADCAST.matcher(path)).matches() && method.equals("POST")) {
            File dir = new File(dataDir, "broadcasts");
            dir.mkdirs();
            String name = System.currentTimeMillis() + "-" + decode(m.group(2)).replaceAll("[^A-Za-z0-9@._-]", "_") + ".json";
            Files.write(new File(dir, name).toPath(), body.getBytes(StandardCharsets.UTF_8));
            broadcast(caller.apply(ex), body);
            json(ex, 200, "");
            return true;
        }
        return false;
    }

    /** A user's card: the local part of the user name is shown as the name. */
    private static JsonObject info(AccountServer.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("jid", u.jid);
        o.addProperty("display_name", displayName(u));
        o.addProperty("designation", u.tenant);
        o.addProperty("external_username", u.username);
        return o;
    }

    private static String displayName(AccountServer.User u) {
        int dot = u.username.lastIndexOf('.');
        return dot >= 0 ? u.username.substring(dot + 1) : u.username;
    }

    /**
     * The directory search: every other user whose name holds each of the words, at most limit of
     * them.
     */
    private JsonObject roster(String self, List<String> words, int limit) {
        JsonArray list = new JsonArray();
        for (AccountServer.User u : allUsers.values()) {
            if (list.size() >= limit)
                break;
            if (u.jid == null || u.jid.equals(self))
                continue;
            String name = (u.username + " " + displayName(u)).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words)
                all &= name.contains(w.toLowerCase(Locale.ROOT));
            if (!all)
                continue;
            JsonObject p = info(u);
            p.addProperty("collation_key", "");
            list.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("members", list);
        return o;
    }

    /** POST api/v1/groups: a name is required; the creator is an admin. */
    private void createGroup(HttpExchange ex, String body) throws IOException {
        JsonObject req = gson.fromJson(body, JsonObject.class);
        String name = req != null && req.has("name") && !req.get("name").isJsonNull() ? req.get("name").getAsString().trim() : "";
        if (name.isEmpty()) {
            json(ex, 400, error(1, "group subject required"));
            return;
        }
        Group g = new Group();
        g.name = name;
        g.createdTs = System.currentTimeMillis();
        if (req.has("settings") && req.get("settings").isJsonObject()
                && req.getAsJsonObject("settings").has("message_validity"))
            g.validity = req.getAsJsonObject("settings").get("message_validity").getAsInt();
        List<String> missing = new ArrayList<>();
        if (req.has("participants")) {
            for (JsonElement e : req.getAsJsonArray("participants")) {
                JsonObject p = e.getAsJsonObject();
                String jid = p.get("jid").getAsString();
                if (users.apply(jid) == null)
                    missing.add(jid);
                g.members.put(jid, p.has("admin") && p.get("admin").getAsBoolean());
            }
        }
        if (!missing.isEmpty()) {
            json(ex, 403, error(1, "unknown users " + missing));
            return;
        }
        if (g.members.size() > MAX_GROUP_SIZE) {
            json(ex, 400, error(4, "group size over limit"));
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        groups.put(id, g);
        save();
        String actor = actor(ex, g);
        event(id, g.members.keySet(), "chatgroup_created", actor, "<subject>" + XmppOutbox.escape(g.name) + "</subject>"
                + settings(g) + jids("jids", g.members.keySet()));
        JsonObject o = new JsonObject();
        o.addProperty("group_id", id);
        json(ex, 200, o.toString());
    }

    /** PUT api/v1/groups/{id}: a new name and/or message validity; an empty name is refused. */
    private void updateGroup(HttpExchange ex, String id, Group g, String body) throws IOException {
        JsonObject req = gson.fromJson(body, JsonObject.class);
        if (req != null && req.has("name") && !req.get("name").isJsonNull()) {
            String name = req.get("name").getAsString().trim();
            if (name.isEmpty()) {
                json(ex, 400, error(1, "group subject required"));
                return;
            }
            g.name = name;
            event(id, g.members.keySet(), "chatgroup_subject_changed", actor(ex, g),
                    "<subject>" + XmppOutbox.escape(name) + "</subject>");
        }
        if (req != null && req.has("settings") && req.get("settings").isJsonObject()
                && req.getAsJsonObject("settings").has("message_validity")) {
            g.validity = req.getAsJsonObject("settings").get("message_validity").getAsInt();
            event(id, g.members.keySet(), "chatgroup_settings_changed", actor(ex, g), settings(g));
        }
        save();
        json(ex, 200, "{}");
    }

    /** POST .../participants: {"join": [...], "leave": [...]}; a group left empty is removed. */
    private void changeMembers(HttpExchange ex, String id, String body) throws IOException {
        Group g = groups.get(id);
        if (g == null) {
            json(ex, 404, error(0, "no such group"));
            return;
        }
        JsonObject req = gson.fromJson(body, JsonObject.class);
        List<String> join = strings(req, "join");
        List<String> missing = new ArrayList<>();
        for (String jid : join)
            if (users.apply(jid) == null)
                missing.add(jid);
        if (!missing.isEmpty()) {
            json(ex, 403, error(2, "unknown users " + missing));
            return;
        }
        for (String jid : join)
            g.members.putIfAbsent(jid, false);
        if (g.members.size() > MAX_GROUP_SIZE) {
            for (String jid : join)
                g.members.remove(jid);
            json(ex, 400, error(4, "group size over limit"));
            return;
        }
        String actor = actor(ex, g);
        List<String> added = new ArrayList<>(join);
        List<String> told = new ArrayList<>(g.members.keySet());
        List<String> left = new ArrayList<>();
        for (String jid : strings(req, "leave"))
            if (g.members.remove(jid) != null)
                left.add(jid);
        if (g.members.isEmpty())
            groups.remove(id);
        save();
        if (!added.isEmpty())
            event(id, g.members.keySet(), "chatgroup_members_added", actor, jids("jids", added));
        if (!left.isEmpty())
            event(id, told, "chatgroup_members_removed", actor, jids("jids", left));
        json(ex, 200, "{}");
    }

    /** POST .../admins: {"promote": [...], "demote": [...]}, members only. */
    private void changeAdmins(HttpExchange ex, String id, String body) throws IOException {
        Group g = groups.get(id);
        if (g == null) {
            json(ex, 404, error(0, "no such group"));
            return;
        }
        JsonObject req = gson.fromJson(body, JsonObject.class);
        for (String jid : strings(req, "promote")) {
            if (!g.members.containsKey(jid)) {
                json(ex, 403, error(2, jid + " is not a member"));
                return;
            }
        }
        for (String jid : strings(req, "promote"))
            g.members.put(jid, true);
        for (String jid : strings(req, "demote"))
            if (g.members.containsKey(jid))
                g.members.put(jid, false);
        save();
        event(id, g.members.keySet(), "chatgroup_admins_changed", actor(ex, g),
                jids("promoted", strings(req, "promote")) + jids("demoted", strings(req, "demote")));
        json(ex, 200, "{}");
    }

    /** Who made the change: the signed-in caller, else the group's first admin. */
    private String actor(HttpExchange ex, Group g) {
        AccountServer.User u = caller.apply(ex);
        if (u != null)
            return u.jid;
        for (Map.Entry<String, Boolean> e : g.members.entrySet())
            if (e.getValue())
                return e.getKey();
        return "";
    }

    /** Tells each of the users of a group event (child element name, its actor and its fields). */
    private void event(String groupId, java.util.Collection<String> to, String name, String actor, String fields)
            throws IOException {
        String eventId = UUID.randomUUID().toString();
        for (String jid : new ArrayList<>(to)) {
            String domain = jid.substring(jid.indexOf('@') + 1);
            outbox.send("<iq type='result' id='" + eventId + "-" + XmppOutbox.escape(jid) + "' from='"
                    + XmppOutbox.escape(domain) + "' to='" + XmppOutbox.escape(jid) + "'><" + name
                    + " xmlns='com.renviro.chatgroup'><eventid>" + eventId + "</eventid><ts>"
                    + System.currentTimeMillis() + "</ts><gid>" + XmppOutbox.escape(groupId) + "</gid><actor>"
                    + XmppOutbox.escape(actor) + "</actor>" + fields + "</" + name + "></iq>");
        }
    }

    private static String settings(Group g) {
        return "<settings><setting><key>message_validity</key><value>" + g.validity + "</value></setting></settings>";
    }

    private static String jids(String name, java.util.Collection<String> list) {
        StringBuilder b = new StringBuilder("<").append(name).append('>');
        for (String jid : list)
            b.append("<jid>").append(XmppOutbox.escape(jid)).append("</jid>");
        return b.append("</").append(name).append('>').toString();
    }

    /** The admin's broadcast text, as a message to every other user of the admin's tenant. */
    private void broadcast(AccountServer.User admin, String body) throws IOException {
        JsonObject req = gson.fromJson(body, JsonObject.class);
        if (admin == null || req == null || !req.has("message") || req.get("message").isJsonNull())
            return;
        String text = req.get("message").getAsString();
        String id = UUID.randomUUID().toString();
        for (AccountServer.User u : allUsers.values()) {
            if (u.jid == null || u.jid.equals(admin.jid) || !String.valueOf(u.tenant).equals(admin.tenant))
                continue;
            outbox.send("<message type='normal' id='" + id + "' from='" + XmppOutbox.escape(admin.jid) + "' to='"
                    + XmppOutbox.escape(u.jid) + "'><body>" + XmppOutbox.escape(text) + "</body>"
                    + "<broadcast xmlns='com.renviro.broadcast' tenant='" + XmppOutbox.escape(admin.tenant)
                    + "' admin='" + XmppOutbox.escape(admin.jid) + "'/><request xmlns='urn:xmpp:receipts'/></message>");
        }
    }

    private static JsonObject groupJson(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("name", g.name);
        JsonObject settings = new JsonObject();
        settings.addProperty("message_validity", g.validity);
        o.add("settings", settings);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Boolean> e : g.members.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("jid", e.getKey());
            p.addProperty("admin", e.getValue());
            list.add(p);
        }
        o.add("participants", list);
        o.addProperty("created_ts", g.createdTs);
        return o;
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        if (o != null && o.has(name) && o.get(name).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(name))
                list.add(e.getAsString());
        return list;
    }

    private Map<String, Group> load() {
        File f = new File(dataDir, "groups.json");
        if (f.isFile()) {
            try {
                Map<String, Group> m = gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<LinkedHashMap<String, Group>>() { }.getType());
                if (m != null)
                    return new java.util.concurrent.ConcurrentHashMap<>(m);
            } catch (IOException | RuntimeException e) {
                // An unreadable file starts the groups afresh.
            }
        }
        return new java.util.concurrent.ConcurrentHashMap<>();
    }

    private synchronized void save() throws IOException {
        Files.write(new File(dataDir, "groups.json").toPath(), gson.toJson(groups).getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static List<String> queries(HttpExchange ex, String name) {
        List<String> list = new ArrayList<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String part : q.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).equals(name))
                    list.add(decode(part.substring(eq + 1)));
            }
        }
        return list;
    }

    private static int limit(HttpExchange ex) {
        List<String> l = queries(ex, "limit");
        try {
            return l.isEmpty() ? 200 : Integer.parseInt(l.get(0));
        } catch (NumberFormatException e) {
            return 200;
        }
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

    /** The error body the app's ErrorResponse reads: {"error": {"code": n, "reason": ...}}. */
    private static String error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("reason", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o.toString();
    }
}
