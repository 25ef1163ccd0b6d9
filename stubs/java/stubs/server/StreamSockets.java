/*
 * Part of the stand-in for the app's own server (see AccountServer): its web sockets, which the
 * JDK's HTTPS server cannot upgrade to. A TLS listener of its own on 127.0.0.1 takes the upgrade
 * request and hands the socket to okhttp's web socket in its server role; each path has its
 * handler: the portal stream of a user (/api/users/<jid>/stream, PortalStream) and the group
 * calls' signalling (/api/openvidu/stream, GroupCallStream).
 */
package stubs.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.function.Consumer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

final class StreamSockets {
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** What answers the sockets of one path. */
    interface Handler {
        /** The listener of a socket just opened on that path (with its query). */
        WebSocketListener open(String path, String query);
    }

    private final SSLServerSocket server;
    private final Consumer<String> log;
    private final Handler portal;
    private final Handler groupCalls;
    private final SecureRandom random = new SecureRandom();

    StreamSockets(SSLContext ssl, Consumer<String> log, Handler portal, Handler groupCalls) throws IOException {
        this.log = log;
        this.portal = portal;
        this.groupCalls = groupCalls;
        server = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server.setWantClientAuth(false);
        Thread t = new Thread(this::acceptAll, "stand-in sockets");
        t.setDaemon(true);
        t.start();
    }

    int getPort() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptAll() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "stand-in socket");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed())
                    log.accept("socket accept failed: " + e);
            }
        }
    }

    /** Reads the upgrade request, answers 101 and runs the socket until it closes. */
    private void serve(final Socket socket) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(socket));
            BufferedSink sink = Okio.buffer(Okio.sink(socket));
            String[] requestLine = source.readUtf8LineStrict().split(" ");
            String key = null;
            for (String line; !(line = source.readUtf8LineStrict()).isEmpty();) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals("sec-websocket-key"))
                    key = line.substring(colon + 1).trim();
            }
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String query = q < 0 ? null : target.substring(q + 1);
            log.accept("SOCKET " + target);
            WebSocketListener listener = null;
            if (path.matches("/api/users/[^/]+/stream"))
                listener = portal.open(path, query);
            else if (path.equals("/api/openvidu/stream"))
                listener = groupCalls.open(path, query);
            if (listener == null || key == null) {
                sink.writeUtf8("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").flush();
                socket.close();
                return;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII));
            sink.writeUtf8("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n").flush();
            Request request = new Request.Builder().url("https://localhost:" + getPort() + target).build();
            RealWebSocket webSocket = new RealWebSocket(request, listener, random, 0);
            webSocket.initReaderAndWriter("stand-in " + path, new RealWebSocket.Streams(false, source, sink) {
                @Override
                public void close() throws IOException {
                    socket.close();
                }
            });
            listener.onOpen(webSocket, null);
            webSocket.loopReader();
        } catch (Exception e) {
            log.accept("socket ended: " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sends one text message, logging it. */
    static void send(WebSocket socket, String text, Consumer<String> log) {
        log.accept("SOCKET SEND " + text);
        socket.send(text);
    }
}
