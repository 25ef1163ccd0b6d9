/*
 * Part of the stand-in for the app's own server (see AccountServer): a user's portal stream
 * (/api/users/<jid>/stream, a web socket of StreamSockets). Pings get their pong; a call
 * registration is answered 200; the far end of a one-to-one call rings and answers it with the
 * media the offer sends (the offer's own sections, in the answering role); an ended or cancelled
 * call gets its result. While open it is the user's in PortalPaths, which hands it their texts.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.Consumer;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class PortalStream extends WebSocketListener {
    private final Consumer<String> log;
    private final String jid;
    private final PortalPaths paths;

    PortalStream(Consumer<String> log, String jid, PortalPaths paths) {
        this.log = log;
        this.jid = jid;
        this.paths = paths;
    }

    @Override
    public void onOpen(WebSocket socket, okhttp3.Response response) {
        paths.opened(jid, socket);
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
        paths.closed(jid, socket);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
        paths.closed(jid, socket);
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        log.accept("PORTAL " + text);
        JsonObject in = JsonParser.parseString(text).getAsJsonObject();
        String type = in.get("type").getAsString();
        JsonObject payload = in.has("payload") && in.get("payload").isJsonObject() ? in.getAsJsonObject("payload") : new JsonObject();
        switch (type) {
            case "connect.ping":
                send(socket, "connect.pong", payload);
                break;
            case "signal.call.register": {
                JsonObject result = new JsonObject();
                result.addProperty("status_code", 200);
                result.addProperty("description", "OK");
                copy(payload, result, "dialog_id", "actor");
                result.add("ice_servers", new com.google.gson.JsonArray());
                send(socket, "signal.call.register.result", result);
                break;
            }
            case "signal.call.invite": {
                JsonObject ringing = new JsonObject();
                copy(payload, ringing, "call_id", "dialog_id", "actor", "caller", "callee");
                send(socket, "signal.call.invite.ringing", ringing);
                JsonObject accepted = ringing.deepCopy();
                accepted.addProperty("sdp_answer", answer(payload.get("sdp_offer").getAsString()));
                JsonObject settings = new JsonObject();
                settings.addProperty("is_video_active", true);
                settings.addProperty("is_audio_active", true);
                accepted.add("callee_settings", settings);
                send(socket, "signal.call.invite.accepted", accepted);
                break;
            }
            case "signal.call.invite.cancel":
                send(socket, "signal.call.invite.cancel.result", payload);
                break;
            case "signal.call.end":
                send(socket, "signal.call.end.result", payload);
                break;
            default:
                break;
        }
    }

    /**
     * The far end's answer: the offer's media sections, taken in the answering role; what the
     * offer only receives the far end sends, and the other way round.
     */
    static String answer(String offer) {
        return offer.replace("a=setup:actpass", "a=setup:active")
                .replace("a=recvonly", "a=x-send").replace("a=sendonly", "a=recvonly").replace("a=x-send", "a=sendonly");
    }

    private void send(WebSocket socket, String type, JsonElement payload) {
        event(socket, type, payload, log);
    }

    /** Sends one event of that type on a portal stream. */
    static void event(WebSocket socket, String type, JsonElement payload, Consumer<String> log) {
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.addProperty("sent_ts", System.currentTimeMillis());
        out.add("payload", payload);
        StreamSockets.send(socket, out.toString(), log);
    }

    private static void copy(JsonObject from, JsonObject to, String... names) {
        for (String name : names) {
            if (from.has(name))
                to.add(name, from.get(name));
        }
    }
}
