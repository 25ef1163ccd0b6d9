/*
 * Success consumer that casts each received object to ConversationInfoView and passes it to the
 * SetResultObserver's onSuccess.
 */
package app.core;

public final class ResultConsumer2 implements Consumer {
    private final ContactListFragment.SetResultObserver callback;

    public ResultConsumer2(ContactListFragment.SetResultObserver setResultObserver) {
        this.callback = setResultObserver;
    }

    @Override
    public final void accept(Object obj) {
        callback.onSuccess((ConversationInfoView) obj);
    }
}
