/*
 * Delivers each result, cast to ConversationInfoView, to SetResultObserver.onSuccess; a result of
 * any other type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

public final class ResultConsumer implements aDh {
    private final ContactListFragment.SetResultObserver callback;

    @Override
    public final void ˊ(Object result) {
        callback.onSuccess((ConversationInfoView) result);
    }

    public ResultConsumer(ContactListFragment.SetResultObserver callback) {
        this.callback = callback;
    }
}
