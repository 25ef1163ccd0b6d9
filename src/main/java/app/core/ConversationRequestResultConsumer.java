/*
 * Casts each value given to ˊ to RoomDetails and delivers it to the conversation callback's
 * onResult; other types throw ClassCastException, while null passes through.
 */
package app.core;

import app.core.aDh;

final class ConversationRequestResultConsumer implements aDh
{
    private final ConversationBaseActivity.ConversationRequestCallback callback;

    @Override
    public final void ˊ(Object value)
    {
        callback.onResult((RoomDetails) value);
    }

    public ConversationRequestResultConsumer(ConversationBaseActivity.ConversationRequestCallback callback)
    {
        this.callback = callback;
    }
}
