/*
 * Function that casts its input to GroupEventIq and returns the connection's handleGroupEvent
 * result for it.
 */
package app.core;

final class GroupEventHandler implements Function
{
    private final XmppService connection;

    public GroupEventHandler( final XmppService connection )
    {
        this.connection = connection;
    }

    @Override
    public final Object apply( final Object o )
    {
        return this.connection.handleGroupEvent( (GroupEventIq) o );
    }
}
