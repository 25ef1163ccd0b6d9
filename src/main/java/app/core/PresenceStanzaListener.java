/*
 * Forwards every stanza it is given to XmppService.handleDeliveryReceipt; the listener keeps no
 * state besides the service reference.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

final class PresenceStanzaListener implements StanzaListener {

    @Override
    public final void processStanza(Stanza stanza) {
        service.handleDeliveryReceipt(stanza);
    }

    public PresenceStanzaListener(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
