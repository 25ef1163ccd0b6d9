package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands avatar invalidation IQs to the XMPP service.
 */
final class AvatarListener implements StanzaListener {
    private final XmppService service;

    AvatarListener(XmppService service) {
        this.service = service;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        service.handleAvatarInvalidation(stanza);
    }
}
