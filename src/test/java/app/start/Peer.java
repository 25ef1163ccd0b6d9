package app.start;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import stubs.server.AccountServer;

/**
 * Another person's device: a user enrolled on the server stand-in signs in there (which makes the
 * user known to prosody with the secret it issues), then signs in to prosody as any XMPP client
 * does (PLAIN over STARTTLS, trusting the stand-in's CA) and sends chat messages.
 */
public final class Peer {
    private Peer() {
    }

    /**
     * USER sends TEXT, with the given extensions, to the user named TO, or with TO null to the user
     * who signed in at the server stand-in last (the app's user).
     */
    public static void send(AccountServer server, int port, String user, String to, String text,
            ExtensionElement... extensions) throws Exception {
        String from = server.addUser(user).jid;
        String toJid = to == null ? null : to + from.substring(from.indexOf('@'));
        long last = 0;
        for (AccountServer.User u : server.getUsers().values())
            if (to == null && u.lastLogin > last) {
                last = u.lastLogin;
                toJid = u.jid;
            }
        if (toJid == null)
            throw new IllegalStateException("nobody has signed in yet");
        String secret = server.signInXmpp(user);
        XMPPTCPConnection c = connect(server, port, toJid.substring(toJid.indexOf('@') + 1));
        try {
            c.login(user, secret, Resourcepart.from("peer"));
            Message m = new Message(JidCreate.entityBareFrom(toJid), text);
            m.setType(Message.Type.chat);
            for (ExtensionElement e : extensions)
                m.addExtension(e);
            c.sendStanza(m);
        } finally {
            c.disconnect();
        }
    }

    /** A client connection to prosody over STARTTLS, trusting the server stand-in's CA. */
    static XMPPTCPConnection connect(AccountServer server, int port, String domain) throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(server.getCaPem().getBytes(StandardCharsets.US_ASCII))));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(domain)
                .setHostAddress(InetAddress.getByName("localhost"))
                .setPort(port)
                .setSendPresence(false)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(tls);
        builder.addEnabledSaslMechanism("PLAIN");
        XMPPTCPConnection c = new XMPPTCPConnection(builder.build());
        c.connect();
        return c;
    }
}
