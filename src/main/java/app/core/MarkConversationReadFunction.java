/*
 * Function that casts its input to a String conversation id and returns the connection's
 * markConversationRead result.
 */
package app.core;

final class MarkConversationReadFunction implements Function
{
    private final XmppService connection;

    public MarkConversationReadFunction( XmppService connection )
    {
        this.connection = connection;
    }

    @Override
    public final Object apply( final Object o )
    {
        return this.connection.markConversationRead( (String) o );
    }
}
