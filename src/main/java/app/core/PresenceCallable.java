/*
 * Callable that casts the stored stanza to Presence on each call and wraps it in a one-item
 * Observable; a stanza that is not a Presence fails the cast at call time.
 */
package app.core;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

final class PresenceCallable implements Callable
{
    private final Stanza presence;

    @Override
    public final Object call()
    {
        return Observable.just( (Presence) this.presence );
    }

    public PresenceCallable( final Stanza presence )
    {
        this.presence = presence;
    }
}
