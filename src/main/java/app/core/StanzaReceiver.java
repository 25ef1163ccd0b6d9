/*
 * Smack stanza listener that passes every received stanza straight to the service's
 * handleCallStanza, without filtering anything itself.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

final class StanzaReceiver implements StanzaListener
{
    private final XmppService connection;

    public StanzaReceiver( final XmppService connection )
    {
        this.connection = connection;
    }

    @Override
    public final void processStanza( final Stanza stanza )
    {
        this.connection.handleCallStanza( stanza );
    }
}
