package app.core;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * OkHttp's WebSocketListener under the callbacks the portal listener writes: onConnected when
 * open, onMessage per text frame, onStale when the server starts closing, onLost when closed,
 * onFailed on a failure.
 */
public abstract class PortalSocketListener extends WebSocketListener {
    public abstract void onConnected();

    public abstract void onMessage(String message);

    public abstract void onStale(WebSocket webSocket);

    public abstract void onFailed(WebSocket webSocket);

    public abstract void onLost(WebSocket webSocket);

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        onConnected();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        onMessage(text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        onStale(webSocket);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        onLost(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable error, Response response) {
        onFailed(webSocket);
    }
}
