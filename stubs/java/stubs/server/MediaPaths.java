/*
 * Part of the stand-in for the app's own server (see AccountServer): the media paths. The
 * filestore keeps the encrypted files the app uploads for a message with the protected key sent
 * beside each one; the multimedia key path hands the sender the recipient's own encryption key, so
 * that the protected key the sender makes is the one the recipient opens; the file box keeps each
 * user's files and their keys as they were put there and lists them.
 * The avatar paths keep each user's profile photo as it was put and hand it out as Base64 with
 * its ETag.
 * Files it writes under DATA_DIR: filestore/<uuid>.bin and .json, onbox/<user>/index.json,
 * onbox/<user>/<id>.bin (and <id>.thumb) and avatars/<jid>.bin.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediaPaths {
    private static final Pattern PEER_KEY = Pattern.compile("/api/users/([^/]+)/conversations/peer/([^/]+)/multimedia_messages/encryption_key");
    private static final Pattern GROUP_KEY = Pattern.compile("/api/users/([^/]+)/conversations/group/([^/]+)/multimedia_messages/encryption_key");
    private static final Pattern FILE = Pattern.compile("/api/v1/filestore/file/([A-Za-z0-9-]+)");
    private static final Pattern FILE_KEY = Pattern.compile("/api/v1/filestore/file/([A-Za-z0-9-]+)/key/([^/]+)");
    private static final Pattern BOX_FILES = Pattern.compile("/onbox/api/v1/u/([^/]+)/files");
    private static final Pattern BOX_FILE = Pattern.compile("/onbox/api/v1/u/([^/]+)/file/([A-Za-z0-9-]+)/encrypted");
    private static final Pattern AVATAR_PUT = Pattern.compile("/api/v1/users/([^/]+)/avatar");
    private static final Pattern AVATAR_GET = Pattern.compile("/api/v2/contacts/users/([^/]+)/avatar");
    private static final Pattern BOX_KEY = Pattern.compile("/onbox/api/v1/u/([^/]+)/file/([A-Za-z0-9-]+)/encryption/([^/]+)");

    private final File dataDir;
    private final Function<String, AccountServer.User> users;
    private final Gson gson = new Gson();
    private final XmppOutbox outbox;

    MediaPaths(File dataDir, Function<String, AccountServer.User> users) {
        this.dataDir = dataDir;
        this.users = users;
        this.outbox = new XmppOutbox(dataDir);
    }

    /** Tells the user's devices over XMPP that their photo changed (invalidate_useravatar). */
    private void avatarChanged(String jid) throws IOException {
        String domain = jid.substring(jid.indexOf('@') + 1);
        outbox.send("<iq type='set' id='avatar-" + UUID.randomUUID() + "' from='" + XmppOutbox.escape(domain)
                + "' to='" + XmppOutbox.escape(jid) + "'><invalidate_useravatar xmlns='com.renviro.roster' user_jid='"
                + XmppOutbox.escape(jid) + "'/></iq>");
    }

    /**
     * Answers the request when its path is one of the media paths; false otherwise.
     */
    boolean handle(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        Matcher m;
        if ((m = PEER_KEY.matcher(path)).matches() && method.equals("GET")) {
            // the recipient by its user name, the jid's local part
            AccountServer.User recipient = users.apply(m.group(2).replaceAll("@.*$", ""));
            if (recipient == null || recipient.encryptionCertPem == null) {
                json(ex, 404, error("unknown recipient"));
                return true;
            }
            JsonObject o = new JsonObject();
            o.addProperty("key_identifier", "media.encryption-1");
            o.addProperty("pem", recipient.encryptionCertPem);
            json(ex, 200, o.toString());
        } else if (GROUP_KEY.matcher(path).matches()) {
            json(ex, 404, error("group media keys are not kept by this server"));
        } else if (path.equals("/api/v1/filestore/files") && method.equals("POST")) {
            Map<String, byte[]> parts = multipart(ex, body);
            byte[] file = parts.get("file");
            if (file == null) {
                json(ex, 400, error("file part missing"));
                return true;
            }
            String uuid = UUID.randomUUID().toString();
            File dir = dir("filestore");
            Files.write(new File(dir, uuid + ".bin").toPath(), file);
            byte[] metadata = parts.get("metadata");
            Files.write(new File(dir, uuid + ".json").toPath(), metadata != null ? metadata : "{}".getBytes(StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.addProperty("uuid", uuid);
            json(ex, 200, o.toString());
        } else if ((m = FILE_KEY.matcher(path)).matches() && method.equals("GET")) {
            File f = new File(dir("filestore"), m.group(1) + ".json");
            if (!f.isFile()) {
                json(ex, 404, error("no such file"));
                return true;
            }
            JsonObject metadata = gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject o = new JsonObject();
            o.add("protected_key", metadata != null ? metadata.get("protected_key") : null);
            json(ex, 200, o.toString());
        } else if ((m = FILE.matcher(path)).matches() && method.equals("GET")) {
            bytes(ex, new File(dir("filestore"), m.group(1) + ".bin"));
        } else if ((m = BOX_FILES.matcher(path)).matches()) {
            if (method.equals("POST")) {
                putBoxFile(ex, m.group(1), body);
            } else {
                JsonObject o = new JsonObject();
                o.add("files", boxIndex(m.group(1)));
                json(ex, 200, o.toString());
            }
        } else if ((m = BOX_KEY.matcher(path)).matches() && method.equals("GET")) {
            JsonObject entry = boxEntry(m.group(1), m.group(2));
            if (entry == null) {
                json(ex, 404, error("no such file"));
                return true;
            }
            JsonObject o = new JsonObject();
            o.add("key", entry.get("key"));
            json(ex, 200, o.toString());
        } else if ((m = BOX_FILE.matcher(path)).matches() && method.equals("GET")) {
            String query = ex.getRequestURI().getQuery();
            boolean thumbnail = query != null && query.contains("thumbnail=true");
            File dir = new File(dir("onbox"), m.group(1));
            File f = new File(dir, m.group(2) + (thumbnail ? ".thumb" : ".bin"));
            bytes(ex, f.isFile() ? f : new File(dir, m.group(2) + ".bin"));
        } else if ((m = AVATAR_PUT.matcher(path)).matches() && method.equals("PUT")) {
            byte[] photo = multipart(ex, body).get("file");
            if (photo == null) {
                json(ex, 400, "{\"error\":{\"code\":1,\"message\":\"file part missing\"}}");
                return true;
            }
            Files.write(new File(dir("avatars"), m.group(1) + ".bin").toPath(), photo);
            avatarChanged(m.group(1));
            json(ex, 200, "{}");
        } else if ((m = AVATAR_PUT.matcher(path)).matches() && method.equals("DELETE")) {
            new File(dir("avatars"), m.group(1) + ".bin").delete();
            avatarChanged(m.group(1));
            json(ex, 200, "{}");
        } else if ((m = AVATAR_GET.matcher(path)).matches() && method.equals("GET")) {
            File f = new File(dir("avatars"), m.group(1) + ".bin");
            String etag = "\"" + (f.isFile() ? f.lastModified() + "-" + f.length() : "none") + "\"";
            if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                ex.sendResponseHeaders(304, -1);
                ex.close();
                return true;
            }
            JsonObject o = new JsonObject();
            o.addProperty("content", f.isFile() ? java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())) : "");
            ex.getResponseHeaders().set("ETag", etag);
            json(ex, 200, o.toString());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Puts a file in a user's box, as the box's own upload page would: a "metadata" part (name,
     * mime_type, tags, key) and a "file" part, with an optional "thumbnail" part, all as the app
     * later reads them.
     */
    private synchronized void putBoxFile(HttpExchange ex, String user, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(ex, body);
        byte[] file = parts.get("file");
        if (file == null) {
            json(ex, 400, error("file part missing"));
            return;
        }
        JsonObject metadata = parts.containsKey("metadata")
                ? gson.fromJson(new String(parts.get("metadata"), StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
        String id = UUID.randomUUID().toString();
        File dir = new File(dir("onbox"), user);
        dir.mkdirs();
        Files.write(new File(dir, id + ".bin").toPath(), file);
        if (parts.containsKey("thumbnail")) {
            Files.write(new File(dir, id + ".thumb").toPath(), parts.get("thumbnail"));
        }
        long now = System.currentTimeMillis();
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.add("name", metadata.get("name"));
        entry.add("mime_type", metadata.get("mime_type"));
        entry.add("tags", metadata.has("tags") ? metadata.get("tags") : new JsonArray());
        entry.add("key", metadata.get("key"));
        entry.addProperty("size", file.length);
        entry.addProperty("created", now);
        entry.addProperty("modified", now);
        JsonArray index = boxIndex(user);
        index.add(entry);
        Files.write(new File(dir, "index.json").toPath(), index.toString().getBytes(StandardCharsets.UTF_8));
        json(ex, 200, entry.toString());
    }

    private JsonArray boxIndex(String user) throws IOException {
        File f = new File(new File(dir("onbox"), user), "index.json");
        if (!f.isFile()) {
            return new JsonArray();
        }
        return gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonArray.class);
    }

    private JsonObject boxEntry(String user, String id) throws IOException {
        for (com.google.gson.JsonElement e : boxIndex(user)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && id.equals(o.get("id").getAsString())) {
                return o;
            }
        }
        return null;
    }

    private File dir(String name) {
        File dir = new File(dataDir, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * The parts of a multipart/form-data body by their field names.
     */
    static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundaryText = type.substring(at + 9).replace("\"", "");
        int semicolon = boundaryText.indexOf(';');
        if (semicolon >= 0) {
            boundaryText = boundaryText.substring(0, semicolon);
        }
        byte[] boundary = ("--" + boundaryText).getBytes(StandardCharsets.US_ASCII);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headerStart = pos + boundary.length + 2;
            if (headerStart > body.length || body[pos + boundary.length] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headerStart);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int next = indexOf(body, boundary, headerEnd + 4);
            if (next < 0) {
                break;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                int end = next - 2;
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headerEnd + 4, Math.max(0, end - headerEnd - 4));
                parts.put(name.group(1), content.toByteArray());
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void bytes(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            json(ex, 404, error("no such file"));
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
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

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o.toString();
    }
}
