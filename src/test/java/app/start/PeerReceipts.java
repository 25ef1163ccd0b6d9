package app.start;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import app.core.MessageExtensions;
import app.core.ReadReceiptElement;
import app.core.ReceivedElement;
import stubs.server.AccountServer;

/**
 * Another person's device that answers what it is sent, as the app itself does: the user signs in
 * to prosody (PLAIN, as Peer), takes the chat messages waiting for it, acknowledges each with a
 * delivery receipt (urn:xmpp:receipts) and, when it reads them, with a read receipt
 * (com.renviro.readreceipt). Messages delivered but not yet read are kept for its next sign-in.
 */
public final class PeerReceipts {
    /** Per user: the messages it was delivered and has not read, as {sender jid, message id}. */
    private static final Map<String, List<String[]>> unread = new HashMap<>();
    /** Per user: the chat messages its device took, last sign-in's last. */
    private static final Map<String, List<Message>> taken = new HashMap<>();

    private PeerReceipts() {
    }

    /** USER signs in, acknowledges the messages waiting for it and, with read, reads them all. */
    public static void act(AccountServer server, int port, String user, boolean read) throws Exception {
        String jid = server.addUser(user).jid;
        String secret = server.signInXmpp(user);
        XMPPTCPConnection c = Peer.connect(server, port, jid.substring(jid.indexOf('@') + 1));
        List<Message> received = new ArrayList<>();
        c.addSyncStanzaListener(stanza -> {
            synchronized (received) {
                received.add((Message) stanza);
            }
        }, stanza -> stanza instanceof Message && ((Message) stanza).getType() == Message.Type.chat
                && ((Message) stanza).getBody() != null);
        try {
            c.login(user, secret, Resourcepart.from("peer"));
            // Available: prosody hands over the messages it kept while the user was away.
            c.sendStanza(new Presence(Presence.Type.available));
            Thread.sleep(1500);
            List<String[]> mine = unread.computeIfAbsent(user, k -> new ArrayList<>());
            synchronized (received) {
                for (Message m : received) {
                    String from = m.getFrom().asBareJid().toString();
                    ReceivedElement receipt = new ReceivedElement();
                    receipt.id = m.getStanzaId();
                    receipt.to = from;
                    c.sendStanza(receipt(from, receipt));
                    mine.add(new String[] {from, m.getStanzaId()});
                    taken.computeIfAbsent(user, k -> new ArrayList<>()).add(m);
                }
            }
            if (read) {
                for (String[] m : mine) {
                    ReadReceiptElement receipt = new ReadReceiptElement();
                    receipt.messageId = m[1];
                    receipt.stamp = MessageExtensions.formatTimestamp(System.currentTimeMillis());
                    c.sendStanza(receipt(m[0], receipt));
                }
                mine.clear();
            }
            Thread.sleep(500);
        } finally {
            c.disconnect();
        }
    }

    /** The chat messages USER's device has taken so far, oldest first. */
    public static List<Message> taken(String user) {
        return taken.getOrDefault(user, new ArrayList<>());
    }

    private static Message receipt(String to, org.jivesoftware.smack.packet.ExtensionElement receipt) throws Exception {
        Jid recipient = JidCreate.from(to);
        Message m = new Message(recipient);
        m.setType(Message.Type.normal);
        m.addExtension(receipt);
        return m;
    }
}
