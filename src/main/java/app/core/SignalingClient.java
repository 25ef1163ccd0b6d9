/*
 * JSON-RPC 2.0 signaling over an OkHttp WebSocket. Outgoing calls go through sendRequest, which
 * numbers each message from one shared counter. The ids of tracked requests are held in atomic
 * fields, subscribe ids in pendingConnections and ICE ids in ignoredRequestIds, so
 * SocketListener.onMessage can route each response by its id. Server notifications are dispatched
 * by method name to the VideoCallManager callback. Opening the socket starts a ping loop every 5
 * seconds. close() drops the callback, stops the loop and closes the socket.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

/**
 * Клиент сигнализации: JSON-RPC запросы и события через веб-сокет.
 */
public final class SignalingClient {
    /**
     * Signaling events; SocketListener calls methods with these names on the VideoCallManager held
     * in callback.
     */
    public interface SignalingCallback {
        void onConnected();

        void onSessionCreated(String connectionId, long connectionCreatedAt);

        void onClosed();

        void onFailed();

        void onParticipantJoined(String id, String clientData, long createdAt);

        void onParticipantEvicted(String id, boolean forcedByServer);

        void onParticipantLeft(String id);

        void onStreamAdded(String participantId, String streamId);

        void onPublishAnswer(String sdpAnswer, String connectionId);

        void onSubscribeAnswer(String connectionId, String sdpAnswer);

        void onIceCandidate(String connectionId, String sdpMid, int sdpMLineIndex, String candidate);

        void onAudioActiveChanged(String participantId, boolean audioActive);

        void onVideoActiveChanged(String participantId, boolean videoActive);

        void onScreenSharingChanged(String participantId, boolean isSharing);

        void onSpeakingChanged(String participantId, boolean isSpeaking);
    }

    /**
     * Only non-null values are accepted here by the constructor. close() sets callback to null,
     * and every listener path checks for null before calling it.
     */
    OkHttpClient httpClient;
    VideoCallManager callback;
    String serverUrl;
    private String sessionId;
    private final int maxAttempts;
    /**
     * Next JSON-RPC id. It starts at 0 and advances only after a message has been built, so each
     * id is handed out once.
     */
    private AtomicInteger requestCounter;
    AtomicInteger pingRequestId; // служебный ping
    AtomicInteger joinRequestId;
    private AtomicInteger leaveRequestId;
    AtomicInteger publishRequestId;
    private AtomicInteger speakingRequestId;
    AtomicInteger screenShareRequestId;
    AtomicInteger streamRequestId;
    /**
     * Maps a subscribe request id to the connection id it was sent for. onMessage removes the
     * entry when the matching sdpAnswer arrives.
     */
    ConcurrentHashMap pendingConnections;
    /**
     * Ids of ICE candidate requests whose responses are only acknowledged. A concurrent set built
     * from ConcurrentHashMap; each id is removed on its first response.
     */
    private Set<Integer> ignoredRequestIds;
    /**
     * Single-thread scheduler that runs pingTask. close() shuts it down and sets it to null.
     */
    ScheduledThreadPoolExecutor pingExecutor;
    final PingTask pingTask;
    WebSocket socket;

    public SignalingClient(OkHttpClient httpClient, String serverUrl, VideoCallManager callback) {
        this.maxAttempts = 5;
        this.requestCounter = new AtomicInteger(0);
        // -1 means no request of that kind is outstanding. Ids from sendRequest start at 0, so a
        // field holding -1 never matches a response to one of this client's requests.
        this.pingRequestId = new AtomicInteger(-1);
        this.joinRequestId = new AtomicInteger(-1);
        this.leaveRequestId = new AtomicInteger(-1);
        this.publishRequestId = new AtomicInteger(-1);
        this.speakingRequestId = new AtomicInteger(-1);
        this.screenShareRequestId = new AtomicInteger(-1);
        this.streamRequestId = new AtomicInteger(-1);
        this.pendingConnections = new ConcurrentHashMap();
        // Collections.newSetFromMap gives a Set view backed by the concurrent map, so adds and
        // removes from different callers need no extra locking.
        this.ignoredRequestIds = Collections.newSetFromMap(new ConcurrentHashMap());
        this.pingExecutor = new ScheduledThreadPoolExecutor(1);
        this.pingTask = new PingTask(this);

        // The defaults above are set before validation. A null serverUrl is accepted, while a null
        // httpClient or callback throws.
        if (httpClient == null)
            throw new IllegalArgumentException("http client null");
        else if (callback == null) {
            throw new IllegalArgumentException("Callback cannot be null");
        } else {
            this.httpClient = httpClient;
            this.callback = callback;
            this.serverUrl = serverUrl;
        }
    }

    /**
     * Обработка запросов от сервера в SignalingClient.
     */
    final class SocketListener extends SocketEventListener {
        /**
         * Outer client whose request ids, callback and executor the listener reads and whose
         * close() it calls.
         */
        private SignalingClient owner;

        private SocketListener() {
            super();
            this.owner = SignalingClient.this;
        }

        /**
         * The byte argument only selects this overload and is discarded.
         */
        SocketListener(byte ignored) {
            this();
        }

        @Override
        public final void onOpen(){
            // Skipped once close() has set the executor to null, so a client that has been closed
            // schedules no more pings.
            if (owner.pingExecutor != null) {
                // The first ping goes out at once. Each later one starts 5 s after the previous
                // run finishes (fixed delay, not fixed rate).
                owner.pingExecutor.scheduleWithFixedDelay(
                        owner.pingTask,
                        (long) 0,
                        (long) 5,
                        TimeUnit.SECONDS
                );
            }

            if (owner.callback != null) {
                owner.callback.onConnected();
            }
        }

        @Override
        public final void onMessage(String data){
            try {
                // Messages with "result" are responses to this client's requests; messages with
                // "params" are server notifications. Any JSONException (bad JSON, a missing field,
                // an unknown method) drops the rest of the message through the catch at the end.
                JSONObject message = new JSONObject(data);
                if (message.has("result")) {
                    int respRequestId = message.getInt("id");
                    JSONObject result = new JSONObject(message.getString("result"));

                    // ответы на ping ("pong") игнорируются
                    if (!result.has("value") || !result.getString("value").equals("pong")) {
                        // Checks run in order: join, leave, publish, pending subscribe, then the
                        // acknowledged-only ids. The first match handles the response.
                        if (respRequestId == owner.joinRequestId.get()) {
                            String id = result.getString("id");
                            // The session id is kept in the client; onSessionCreated receives the
                            // connection id and its creation time.
                            owner.sessionId = result.getString("sessionId");
                            long connectionCreatedAt = result.getLong("createdAt");

                            if (owner.callback != null) {
                                owner.callback.onSessionCreated(id, connectionCreatedAt);
                            }

                            // "value" lists participants already in the session. If it is missing,
                            // getJSONArray throws and the listing is skipped, but onSessionCreated
                            // has already fired.
                            if (result.getJSONArray("value").length() > 0) {
                                JSONArray elements = result.getJSONArray("value");
                                List elementList = new ArrayList();

                                for(int i = 0; i < elements.length(); ++i) {
                                    elementList.add(elements.getJSONObject(i));
                                }

                                // Sorted oldest first, so joins are reported in order: createdAt
                                // values 300, 100, 200 are replayed as 100, 200, 300.
                                Collections.sort(elementList, new CreatedAtComparator(owner));
                                Iterator iterator = elementList.iterator();

                                while(iterator.hasNext()) {
                                    JSONObject connectionObj = (JSONObject)iterator.next();

                                    // The try is per participant: a malformed entry is skipped and
                                    // the remaining participants are still reported.
                                    try {
                                        String participantId = connectionObj.getString("id");
                                        long createdAt = connectionObj.getLong("createdAt");
                                        JSONObject metadata = new JSONObject(connectionObj.getString("metadata"));
                                        String clientData = metadata.getString("clientData");
                                        if (owner.callback != null) {
                                            owner.callback.onParticipantJoined(participantId, clientData, createdAt);
                                        }

                                        JSONArray streams = connectionObj.getJSONArray("streams");
                                        if (streams.length() > 0) {
                                            // Only the first stream of a participant is reported.
                                            JSONObject stream = streams.getJSONObject(0);
                                            String streamId = stream.getString("id");
                                            if (owner.callback != null) {
                                                owner.callback.onStreamAdded(participantId, streamId);

                                                // audioActive is optional, and if it is missing only
                                                // the audio event is skipped. A missing videoActive
                                                // throws to the per-participant catch after
                                                // onStreamAdded has already fired.
                                                try {
                                                    boolean audioActive = stream.getBoolean("audioActive");
                                                    owner.callback.onAudioActiveChanged(participantId, audioActive);
                                                } catch (JSONException ignored) {
                                                }

                                                boolean videoActive = stream.getBoolean("videoActive");
                                                owner.callback.onVideoActiveChanged(participantId, videoActive);
                                            }
                                        }
                                    } catch (JSONException ignored) {
                                    }
                                }
                            }
                        } else if (respRequestId == owner.leaveRequestId.get()) {
                            // ответ на leaveRoom
                            owner.close();
                        } else if (respRequestId == owner.publishRequestId.get()) {
                            if (owner.callback != null) {
                                owner.callback.onPublishAnswer(result.getString("sdpAnswer"), result.getString("id"));
                            }
                        } else if (owner.pendingConnections.containsKey(respRequestId)) {
                            if (owner.callback != null) {
                                // The entry is removed, and only when a callback is present. A
                                // second answer with the same id then falls through to the
                                // branches below.
                                String id = (String)owner.pendingConnections.remove(respRequestId);
                                owner.callback.onSubscribeAnswer(id, result.getString("sdpAnswer"));
                            }
                        } else {
                            // ICE acknowledgements are consumed once. A later response with the
                            // same id would count as unrecognized.
                            if (owner.ignoredRequestIds.contains(respRequestId)) {
                                owner.ignoredRequestIds.remove(respRequestId);
                            } else if (respRequestId == owner.speakingRequestId.get()) {
                                (new StringBuilder("Stream response: ")).append(result);
                            } else if (respRequestId == owner.screenShareRequestId.get()) {
                                (new StringBuilder("Stream response: ")).append(result);
                            } else if (respRequestId == owner.streamRequestId.get()) {
                                (new StringBuilder("Stream response: ")).append(result);
                            } else {
                                (new StringBuilder("Unrecognized server response: ")).append(result);
                            }
                        }
                    }

                    // Returning here means a message with both result and params is treated only
                    // as a response.
                    return;
                }

                // params is read as a string and parsed again, then dispatched on the method name.
                if (message.has("params")) {
                    JSONObject params = new JSONObject(message.getString("params"));
                    String method = message.getString("method");
                    switch(method) {
                        case "participantJoined":
                            String id = params.getString("id");
                            JSONObject metadataObj = new JSONObject(params.getString("metadata"));
                            String clientData = metadataObj.getString("clientData");
                            long createdAt = params.getLong("createdAt");

                            if (owner.callback != null) {
                                owner.callback.onParticipantJoined(id, clientData, createdAt);
                            }
                            break;
                        case "participantPublished":
                            String participantId = params.getString("id");
                            // Only the first published stream is used. An empty streams array
                            // throws, and the whole notification is dropped.
                            JSONObject stream = params.getJSONArray("streams").getJSONObject(0);
                            String streamId = stream.getString("id");

                            if (owner.callback != null) {
                                owner.callback.onStreamAdded(participantId, streamId);

                                try {
                                    // Same as in the join listing: audioActive may be missing, but
                                    // a missing videoActive throws after onStreamAdded has fired.
                                    boolean audioActive = stream.getBoolean("audioActive");
                                    owner.callback.onAudioActiveChanged(participantId, audioActive);
                                } catch (JSONException ignored) {
                                }

                                boolean videoActive = stream.getBoolean("videoActive");
                                owner.callback.onVideoActiveChanged(participantId, videoActive);
                            }
                            break;
                        case "participantLeft":
                            if (owner.callback != null) {
                                owner.callback.onParticipantLeft(
                                        params.getString("connectionId")
                                );
                            }
                            break;
                        case "participantEvicted":
                            boolean forcedByServer = false;
                            // TextUtils.equals is null-safe. Any reason other than
                            // forceDisconnectByServer reports the eviction as not forced.
                            if (TextUtils.equals(params.getString("reason"), "forceDisconnectByServer")) {
                                forcedByServer = true;
                            }

                            if (owner.callback != null) {
                                owner.callback.onParticipantEvicted(
                                        params.getString("connectionId"),
                                        forcedByServer
                                );
                            }
                            break;
                        case "streamPropertyChanged":
                            String property = params.getString("property");
                            // Properties other than audioActive and videoActive are ignored.
                            // newValue is parsed with Boolean.parseBoolean, so only "true" in any
                            // case gives true and everything else gives false.
                            if (TextUtils.equals(property, "audioActive")) {
                                if (owner.callback != null) {
                                    // The event is keyed by connectionId. streamId must be present
                                    // or the notification is dropped, but its value is not passed
                                    // on.
                                    String connectionId = params.getString("connectionId");
                                    // streamId только проверяется на наличие
                                    params.getString("streamId");
                                    owner.callback.onAudioActiveChanged(
                                            connectionId,
                                            Boolean.parseBoolean(params.getString("newValue"))
                                    );
                                }
                            } else if (TextUtils.equals(property, "videoActive")) {
                                if (owner.callback != null) {
                                    String connectionId = params.getString("connectionId");
                                    params.getString("streamId");
                                    owner.callback.onVideoActiveChanged(
                                            connectionId,
                                            Boolean.parseBoolean(params.getString("newValue"))
                                    );
                                }
                            }
                            break;
                        case "sendMessage":
                            // The message type selects speaking or screen-sharing events for the
                            // sender named in "from". Other types are ignored.
                            String data_type = params.getString("type");
                            if (TextUtils.equals(data_type, "signal:start-speaking")) {
                                if (owner.callback != null) {
                                    owner.callback.onSpeakingChanged(
                                            params.getString("from"),
                                            true
                                    );
                                }
                            } else if (TextUtils.equals(data_type, "signal:stop-speaking")) {
                                if (owner.callback != null) {
                                    owner.callback.onSpeakingChanged(
                                            params.getString("from"),
                                            false
                                    );
                                }
                            } else if (TextUtils.equals(data_type, "signal:start-screen-sharing")) {
                                if (owner.callback != null) {
                                    owner.callback.onScreenSharingChanged(
                                            params.getString("from"),
                                            true
                                    );
                                }
                            } else if (TextUtils.equals(data_type, "signal:stop-screen-sharing")) {
                                if (owner.callback != null) {
                                    owner.callback.onScreenSharingChanged(
                                            params.getString("from"),
                                            false
                                    );
                                }
                            }
                            break;
                        case "iceCandidate":
                            // sdpMLineIndex is read with getInt, and the other candidate fields
                            // are passed through as strings.
                            String senderConnectionId = params.getString("senderConnectionId");
                            if (owner.callback != null) {
                                owner.callback.onIceCandidate(
                                        senderConnectionId,
                                        params.getString("sdpMid"),
                                        params.getInt("sdpMLineIndex"),
                                        params.getString("candidate")
                                );
                            }
                            break;
                        default:
                            // An unknown method is thrown as a JSONException and caught below, so
                            // it is dropped like a malformed message.
                            throw new JSONException("Unknown method: " +  method);
                    }
                }

                // A message with neither result nor params is ignored.
                return;
            } catch (JSONException ignored) {
            }
        }

        @Override
        public final void onClose(WebSocket webSocket) {
            // The callback is notified before close(), because close() sets it to null.
            if (owner.callback != null) {
                owner.callback.onClosed();
            }

            owner.close();
        }

        @Override
        public final void onDisconnect(WebSocket webSocket) {
            // Same order as onClose: report first, then tear down.
            if (owner.callback != null) {
                owner.callback.onClosed();
            }

            owner.close();
        }

        @Override
        public final void onFailure(WebSocket webSocket) {
            if (owner.callback != null) {
                // A failed socket is reported through onFailed rather than onClosed, then torn
                // down the same way.
                owner.callback.onFailed();
            }

            owner.close();
        }
    }

    /**
     * Закрыть соединение
     */
    public final void close() {
        // The callback is cleared first, so a listener event that arrives after this point finds
        // it null and reports nothing.
        this.callback = null;
        if (this.pingExecutor != null) {
            // shutdown() also cancels periodic tasks under the executor's default policy. Setting
            // the field to null makes a second close() skip this block and stops onOpen from
            // scheduling again.
            this.pingExecutor.remove(this.pingTask);
            this.pingExecutor.shutdown();
            this.pingExecutor = null;
        }

        if (this.socket != null) {
            // 1000 is the WebSocket normal-closure status code.
            this.socket.close(1000, "Connection closed by client");
        }
    }

    /**
     * вызов выставления статуса: покинуть комнату
     */
    public final void leaveRoom() {
        // With a socket, leaveRoom is sent and its response triggers close() in onMessage. Without
        // a socket there is nothing to wait for, so it closes at once.
        if (this.socket != null) {
            this.leaveRequestId.set(this.sendRequest("leaveRoom", new HashMap()));
        } else {
            this.close();
        }
    }

    /**
     * вызов выставления статуса: изменение голоса
     */
    public final void setSpeaking(boolean isSpeaking) {
        // Builds {"to":[],"data":"","type":"signal:start-speaking"} (or stop-speaking) and sends
        // it as the string value of params.message through sendMessage.
        HashMap params = new HashMap();
        JsonObject message = new JsonObject();
        JsonArray recipients = new JsonArray();
        message.add("to", recipients);
        JsonPrimitive data = new JsonPrimitive("");
        message.add("data", data);
        if (isSpeaking) {
            JsonPrimitive type = new JsonPrimitive("signal:start-speaking");
            message.add("type", type);
        } else {
            JsonPrimitive type = new JsonPrimitive("signal:stop-speaking");
            message.add("type", type);
        }

        // The message goes in as a JSON string, not a nested object.
        params.put("message", message.toString());
        this.speakingRequestId.set(this.sendRequest("sendMessage", params));
    }

    /**
     * вызов функции отправки ICE сообщения
     */
    public final void sendIceCandidate(String candidate, String sdpMid, int sdpMLineIndex, String endpointName) {
        // endpointName is sent only when non-null.
        HashMap params = new HashMap();
        if (endpointName != null) {
            params.put("endpointName", endpointName);
        }

        params.put("candidate", candidate);
        params.put("sdpMid", sdpMid);
        // sdpMLineIndex is sent as a string; for example, 0 becomes "0".
        params.put("sdpMLineIndex", Integer.toString(sdpMLineIndex));
        // The request id is recorded so its response is consumed silently in onMessage.
        this.ignoredRequestIds.add(this.sendRequest("onIceCandidate", params));
    }

    /**
     * вспомогательная функция отправки сообщений
     */
    public final synchronized int sendRequest(String method, HashMap params) {
        // The id is read first and the counter is bumped only after the message is built, even if
        // no socket is set and nothing is sent. Example: counter 7 sends id 7, becomes 8 and
        // returns 7. A JSONException returns -1 and leaves the counter at 7. The method is
        // synchronized, so two callers cannot get the same id.
        int ret = this.requestCounter.get();
        JSONObject je = new JSONObject();
        try {
            JSONObject paramsJ = new JSONObject();
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys are cast to String. Values are stored as given, so callers pass strings or
                // JSON-compatible values.
                paramsJ.put((String) entry.getKey(), entry.getValue());
            }
            je.put("jsonrpc", "2.0");
            je.put("method", method);
            je.put("id", ret);
            je.put("params", paramsJ);
            String msg = je.toString();
            if (this.socket != null) {
                this.socket.send(msg);
            }
            this.requestCounter.incrementAndGet();
        } catch (JSONException e) {
            ret = -1;
        }
        return ret;
    }
}
