/*
 * Function that casts its input to Presence and returns whether it is non-null; INSTANCE is a
 * shared, stateless copy.
 */
package app.core;

import org.jivesoftware.smack.packet.Presence;

final class NonNullPresencePredicate implements Function
{
    public static final NonNullPresencePredicate INSTANCE;

    @Override
    public final Object apply( final Object o )
    {
        return (Presence) o != null;
    }

    public NonNullPresencePredicate()
    {
    }

    static {
        INSTANCE = new NonNullPresencePredicate();
    }
}
