package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Smack stanza listener that hands every publish-subscribe event it receives to the service's
 * handlePubSubEvent.
 */
final class PubSubListener implements StanzaListener {
    private final XmppService service;

    PubSubListener(XmppService service) {
        this.service = service;
    }

    @Override
    public void processStanza(Stanza stanza) {
        service.handlePubSubEvent(stanza);
    }
}
