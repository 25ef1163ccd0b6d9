/*
 * A Smack stanza listener that hands each received stanza to
 * XmppService.handleUserInfoInvalidation, with no filtering or changes of its own.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

final class ChatStanzaListener implements StanzaListener {

    @Override
    public final void processStanza(Stanza stanza) {
        service.handleUserInfoInvalidation(stanza);
    }

    public ChatStanzaListener(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
