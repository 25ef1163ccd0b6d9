/*
 * Function that casts its input to Presence and returns the connection's onPresence result for
 * that stanza.
 */
package app.core;

import org.jivesoftware.smack.packet.Presence;

final class PresenceHandler implements Function
{
    private final XmppService connection;

    public PresenceHandler( final XmppService connection )
    {
        this.connection = connection;
    }

    @Override
    public final Object apply( final Object o )
    {
        return this.connection.onPresence( (Presence) o );
    }
}
