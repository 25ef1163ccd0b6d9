/*
 * Part of the stand-in for the app's own server (see AccountServer): the portal transport's texts
 * between two users. A POST to /api/users/<sender>/conversations/peer/<recipient>/text_messages is
 * kept in portal-messages.json with the id and time the server gives it, answered with that id and
 * handed to the recipient's open portal streams (PortalStream) as an im.chat_message.peer event;
 * a GET of the same path answers the pair's texts from the store, oldest first.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.WebSocket;

final class PortalPaths {
    private static final Pattern PEER_TEXT = Pattern.compile("/api/users/([^/]+)/conversations/peer/([^/]+)/text_messages");
    private static final Pattern STREAM = Pattern.compile("/api/users/([^/]+)/stream");

    private final Gson gson = new Gson();
    private final File file;
    private final Consumer<String> log;
    /** Each user's open portal streams. */
    private final Map<String, List<WebSocket>> streams = new ConcurrentHashMap<>();
    private final List<JsonObject> messages;

    PortalPaths(File dataDir, Consumer<String> log) {
        this.file = new File(dataDir, "portal-messages.json");
        this.log = log;
        List<JsonObject> stored = null;
        try {
            if (file.isFile())
                stored = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<List<JsonObject>>() {}.getType());
        } catch (IOException ignored) {
        }
        this.messages = stored != null ? stored : new ArrayList<>();
    }

    /** The listener of a portal stream just opened on that path. */
    PortalStream stream(String path) {
        Matcher m = STREAM.matcher(path);
        return new PortalStream(log, m.matches() ? decode(m.group(1)) : null, this);
    }

    void opened(String jid, WebSocket socket) {
        if (jid != null)
            streams.computeIfAbsent(jid, k -> new CopyOnWriteArrayList<>()).add(socket);
    }

    void closed(String jid, WebSocket socket) {
        List<WebSocket> list = jid != null ? streams.get(jid) : null;
        if (list != null)
            list.remove(socket);
    }

    /** Answers the request when its path is a text path of the portal; false otherwise. */
    boolean handle(HttpExchange ex, String path, String body) throws IOException {
        Matcher m = PEER_TEXT.matcher(path);
        if (!m.matches())
            return false;
        String sender = decode(m.group(1)), recipient = decode(m.group(2));
        if (ex.getRequestMethod().equals("GET")) {
            JsonArray results = new JsonArray();
            for (JsonObject o : texts(sender, recipient))
                results.add(o);
            JsonObject out = new JsonObject();
            out.add("results", results);
            send(ex, 200, out.toString());
            return true;
        }
        JsonObject sent = send(sender, recipient, JsonParser.parseString(body).getAsJsonObject());
        JsonObject out = new JsonObject();
        out.add("message_id", sent.get("message_id"));
        send(ex, 200, out.toString());
        return true;
    }

    /**
     * Keeps a text one user sends another (the body the app's TextMessage carries) and hands it to
     * the recipient's streams; answers it as the server keeps it.
     */
    JsonObject send(String sender, String recipient, JsonObject text) {
        JsonObject message = text.deepCopy();
        message.addProperty("message_id", UUID.randomUUID().toString());
        message.addProperty("sender", sender);
        JsonArray recipients = new JsonArray();
        JsonObject to = new JsonObject();
        to.addProperty("jid", recipient);
        recipients.add(to);
        message.add("recipients", recipients);
        message.addProperty("received_ts", System.currentTimeMillis());
        synchronized (this) {
            messages.add(message);
            try {
                Files.write(file.toPath(), gson.toJson(messages).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                log.accept("portal store: " + e);
            }
        }
        for (WebSocket socket : streams.getOrDefault(recipient, new ArrayList<>()))
            PortalStream.event(socket, "im.chat_message.peer", message, log);
        return message;
    }

    /** The texts between the two users, either way, oldest first. */
    synchronized List<JsonObject> texts(String a, String b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : messages) {
            String sender = o.get("sender").getAsString();
            String recipient = o.getAsJsonArray("recipients").get(0).getAsJsonObject().get("jid").getAsString();
            if (sender.equals(a) && recipient.equals(b) || sender.equals(b) && recipient.equals(a))
                out.add(o);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
