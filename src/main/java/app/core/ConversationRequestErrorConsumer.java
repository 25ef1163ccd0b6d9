/*
 * Casts each value given to ˊ to Throwable and reports it through the conversation request
 * callback's onError; a value of another type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ConversationRequestErrorConsumer implements aDh
{
    private final ConversationBaseActivity.ConversationRequestCallback callback;

    @Override
    public final void ˊ(Object value)
    {
        Throwable e = (Throwable) value;
        e.getMessage();
        callback.onError(e);
    }

    public ConversationRequestErrorConsumer(ConversationBaseActivity.ConversationRequestCallback callback)
    {
        this.callback = callback;
    }
}
