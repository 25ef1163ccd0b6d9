/*
 * Success handler that hands each emitted list of RoomDetails unchanged to the listener's
 * onSuccess, on the delivery thread.
 */
package app.core;

import java.util.List;

import rx.functions.Action1;

final class ListConsumerD implements Action1<List<RoomDetails>> {
    private final FailureListener listener;

    public ListConsumerD(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(List<RoomDetails> contactItems) {
        listener.onSuccess(contactItems);
    }
}
