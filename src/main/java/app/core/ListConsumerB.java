package app.core;

import java.util.List;

import rx.functions.Action1;

/**
 * Accepts lists of any RoomDetails subtype and hands them to the listener unchanged.
 */
final class ListConsumerB implements Action1<List<? extends RoomDetails>> {
    private final FailureListener listener;

    public ListConsumerB(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(List<? extends RoomDetails> conversationItems) {
        listener.onSuccess(conversationItems);
    }
}
