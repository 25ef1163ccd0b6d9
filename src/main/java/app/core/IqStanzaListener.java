/*
 * A stanza listener that forwards each stanza it receives, unchanged, to
 * XmppService.handleQuoteStanza and does nothing else.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

final class IqStanzaListener implements StanzaListener {

    @Override
    public final void processStanza(Stanza stanza) {
        service.handleQuoteStanza(stanza);
    }

    public IqStanzaListener(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
