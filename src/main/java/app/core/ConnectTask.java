/*
 * Opens the portal's streaming WebSocket as a service task. It marks the service CONNECTING,
 * builds an OkHttp client from the service's crypto material and sign-on token, derives the
 * per-user stream URL from the configured endpoint, and stores the new socket as the service's
 * connection. Any exception on the way hands control to the service's disconnect-and-retry path.
 */
package app.core;

import android.text.TextUtils;

import java.net.URL;
import java.util.Random;

import javax.net.ssl.SSLSocketFactory;
import okhttp3.WebSocket;
import okhttp3.Request;
import okhttp3.OkHttpClient;


final class ConnectTask extends BaseService.BaseTask {
    private PortalService service;

    ConnectTask(PortalService service) {
        service.super();
        this.service = service;
    }

    @Override
    public final void runTask() {
        try {
            PortalService.updateConnectionState(this.service, ConnectionManager.ConnectionState.CONNECTING);
            String token = this.service.ssoState.getToken();
            // An empty or null token stops the attempt before any network work, and the exception
            // lands in the catch below.
            if (TextUtils.isEmpty(token)) {
                throw new Exception("No token");
            }
            String userJid = this.service.session.jid;
            SSLSocketFactory socketFactory = this.service.cryptoManager.getSocketFactory(this.service.session.password);
            String streamUrl = this.service.loginState.config.endpoints.streamUrl;
            OkHttpClient streamingClient = this.service.connectivity.createStreamingClient(socketFactory, this.service.cryptoManager.getTrustManager(), token);
            URL url = new URL(streamUrl);
            String format = "wss://" + url.getHost() + ":" + url.getPort() + "/api/users/" + userJid + "/stream";
            Request webSocketRequest = new Request.Builder().url(format).build();
            PortalService portalService = this.service;
            WebSocket webSocketClient = streamingClient.newWebSocket(webSocketRequest, this.service.new PortalListener((byte) 0));
            portalService.connection = webSocketClient;
        } catch (Exception e) {
            PortalService.postDisconnectAndRetry(this.service);
        }
    }
}
