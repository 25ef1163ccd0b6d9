package app.core;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * OkHttp's WebSocketListener under the callbacks the signalling listener writes: onOpen when
 * open, onMessage per text frame, onDisconnect when the server starts closing, onClose when
 * closed, onFailure(socket) on a failure.
 */
public abstract class SocketEventListener extends WebSocketListener {
    public abstract void onOpen();

    public abstract void onMessage(String data);

    public abstract void onClose(WebSocket webSocket);

    public abstract void onDisconnect(WebSocket webSocket);

    public abstract void onFailure(WebSocket webSocket);

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        onOpen();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        onMessage(text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        onDisconnect(webSocket);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        onClose(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable error, Response response) {
        onFailure(webSocket);
    }
}
