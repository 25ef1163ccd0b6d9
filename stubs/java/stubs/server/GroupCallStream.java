/*
 * Part of the stand-in for the app's own server (see AccountServer): the signalling socket of a
 * group's video call (/api/openvidu/stream?sessionId=<group>&token=<t>, a web socket of
 * StreamSockets; JSON-RPC 2.0). The token is the one the group call's join path (CallPaths)
 * issued. joinRoom answers the connection's id and the others in the call; each of them, having
 * joined on the join path without a socket here, counts as a far end that publishes its camera.
 * publishVideo and receiveVideoFrom are answered with the far end's answer to the offer; other
 * requests get an empty result, a ping its pong.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class GroupCallStream extends WebSocketListener {
    private final Consumer<String> log;
    private final CallPaths calls;
    private final String[] joined;
    private final String connectionId = "con_" + UUID.randomUUID();

    GroupCallStream(Consumer<String> log, CallPaths calls, String query) {
        this.log = log;
        this.calls = calls;
        this.joined = calls.joined(param(query, "token"));
    }

    /** The listener for a socket whose token a join issued, else null (refused). */
    static WebSocketListener open(Consumer<String> log, CallPaths calls, String query) {
        GroupCallStream stream = new GroupCallStream(log, calls, query);
        return stream.joined == null ? null : stream;
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        log.accept("GROUP CALL " + text);
        JsonObject in = JsonParser.parseString(text).getAsJsonObject();
        String method = in.has("method") ? in.get("method").getAsString() : "";
        JsonObject params = in.has("params") ? in.getAsJsonObject("params") : new JsonObject();
        JsonObject result = new JsonObject();
        switch (method) {
            case "ping":
                result.addProperty("value", "pong");
                break;
            case "joinRoom": {
                result.addProperty("id", connectionId);
                result.addProperty("sessionId", joined[0]);
                result.addProperty("createdAt", System.currentTimeMillis());
                JsonArray others = new JsonArray();
                long createdAt = System.currentTimeMillis() - 60_000L;
                for (String jid : calls.participants(joined[0])) {
                    if (jid.equals(joined[1]))
                        continue;
                    JsonObject metadata = new JsonObject();
                    metadata.addProperty("clientData", jid);
                    JsonObject stream = new JsonObject();
                    stream.addProperty("id", "str_" + jid);
                    stream.addProperty("audioActive", true);
                    stream.addProperty("videoActive", true);
                    JsonArray streams = new JsonArray();
                    streams.add(stream);
                    JsonObject other = new JsonObject();
                    other.addProperty("id", "con_" + jid);
                    other.addProperty("createdAt", createdAt++);
                    other.addProperty("metadata", metadata.toString());
                    other.add("streams", streams);
                    others.add(other);
                }
                result.add("value", others);
                break;
            }
            case "publishVideo":
                result.addProperty("id", "str_" + joined[1]);
                result.addProperty("sdpAnswer", PortalStream.answer(params.get("sdpOffer").getAsString()));
                break;
            case "receiveVideoFrom":
                result.addProperty("sdpAnswer", PortalStream.answer(params.get("sdpOffer").getAsString()));
                break;
            case "leaveRoom":
                calls.leave(joined[0], joined[1]);
                break;
            default:
                break;
        }
        JsonObject out = new JsonObject();
        out.addProperty("jsonrpc", "2.0");
        out.add("id", in.get("id"));
        out.add("result", result);
        StreamSockets.send(socket, out.toString(), log);
    }

    private static String param(String query, String name) {
        if (query == null)
            return null;
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name))
                return URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
