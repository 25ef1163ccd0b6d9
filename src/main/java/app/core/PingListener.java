/*
 * Forwards every stanza this listener receives to the XMPP service, which sends the reply; which
 * stanzas arrive depends on how the listener is registered.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Answers the server's ping requests.
 */
final class PingListener implements StanzaListener {
    private final XmppService service;

    PingListener(XmppService service) {
        this.service = service;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        service.sendPing(stanza);
    }
}
