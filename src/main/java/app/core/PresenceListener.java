package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands presence stanzas to the XMPP service, which broadcasts who is online.
 */
final class PresenceListener implements StanzaListener {
    private final XmppService service;

    PresenceListener(XmppService service) {
        this.service = service;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        service.handlePresence(stanza);
    }
}
