/*
 * Function that casts each input to a ChatState and passes it to the connection's
 * sendChatStateNow, together with the chat id fixed at construction. It returns whatever that call
 * gives back.
 */
package app.core;

import org.jivesoftware.smackx.chatstates.ChatState;

final class ChatStateHandler implements Function
{
    private final XmppService connection;
    private final String chatId;

    public ChatStateHandler( final XmppService connection, final String chatId )
    {
        this.connection = connection;
        this.chatId = chatId;
    }

    @Override
    public final Object apply( final Object o )
    {
        return this.connection.sendChatStateNow( this.chatId, (ChatState) o );
    }
}
