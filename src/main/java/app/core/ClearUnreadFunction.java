/*
 * Function that casts its input to a String and returns the connection's clearUnread result for
 * it.
 */
package app.core;

final class ClearUnreadFunction implements Function
{
    private final XmppService connection;

    public ClearUnreadFunction( final XmppService connection )
    {
        this.connection = connection;
    }

    @Override
    public final Object apply( final Object o )
    {
        return this.connection.clearUnread( (String) o );
    }
}
