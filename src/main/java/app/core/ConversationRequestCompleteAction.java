/*
 * Forwards the ॱ signal of aDg to the conversation request callback as onComplete, passing no
 * value and keeping no state.
 */
package app.core;

import app.core.aDg;

final class ConversationRequestCompleteAction implements aDg
{
    private final ConversationBaseActivity.ConversationRequestCallback callback;

    @Override
    public final void ॱ()
    {
        callback.onComplete();
    }

    public ConversationRequestCompleteAction(ConversationBaseActivity.ConversationRequestCallback callback)
    {
        this.callback = callback;
    }
}
