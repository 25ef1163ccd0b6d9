/*
 * Passes each stanza delivered to this listener straight to the XMPP service's group handler,
 * without checking its type first.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands group event IQs to the XMPP service.
 */
final class GroupListener implements StanzaListener {
    private final XmppService service;

    GroupListener(XmppService service) {
        this.service = service;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        service.handleGroupStanza(stanza);
    }
}
