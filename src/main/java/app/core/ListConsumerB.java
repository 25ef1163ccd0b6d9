package app.core;

import java.util.List;

import rx.functions.Action1;

/**
 * Accepts lists of any ConversationItem subtype and hands them to the listener unchanged.
 */
final class ListConsumerB implements Action1<List<? extends ConversationItem>> {
    private final FailureListener listener;

    public ListConsumerB(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(List<? extends ConversationItem> conversationItems) {
        listener.onSuccess(conversationItems);
    }
}
