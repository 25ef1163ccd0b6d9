/*
 * Listens for XMPP stanzas and hands each one to the XmppService it was built with, which does the
 * avatar work.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

final class AvatarListener implements StanzaListener {

    @Override
    public final void processStanza(Stanza stanza) {
        // Forwards every stanza it receives to handleAvatarInvalidation, unfiltered.
        service.handleAvatarInvalidation(stanza);
    }

    public AvatarListener(XmppService service) {
        this.service = service;
    }

    /**
     * Set once by the constructor and read on every stanza.
     */
    private final XmppService service;
}
