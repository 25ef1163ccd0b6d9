/*
 * Success handler that passes each emitted list of RoomDetails unchanged to the list callback's
 * onSuccess, on the stream's delivery thread.
 */
package app.core;

import java.util.List;

import rx.functions.Action1;

final class ListConsumerC implements Action1<List<RoomDetails>> {
    private final ShareListFragment.ListCallback callback;

    public ListConsumerC(ShareListFragment.ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(List<RoomDetails> conversationItems) {
        callback.onSuccess(conversationItems);
    }
}
