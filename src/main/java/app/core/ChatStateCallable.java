/*
 * Callable that, on each call, wraps the chat state given at construction in a new one-item
 * Observable.
 */
package app.core;

import org.jivesoftware.smackx.chatstates.ChatState;

final class ChatStateCallable implements Callable
{
    private final ChatState state;

    @Override
    public final Object call()
    {
        return Observable.just( this.state );
    }

    public ChatStateCallable( final ChatState state )
    {
        this.state = state;
    }
}
