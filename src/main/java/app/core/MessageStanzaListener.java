package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands every message stanza the connection receives to the XMPP service.
 */
final class MessageStanzaListener implements StanzaListener {
    private final XmppService service;

    MessageStanzaListener(XmppService service) {
        this.service = service;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        service.handleMessage(stanza);
    }
}
