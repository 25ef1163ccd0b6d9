/*
 * Success handler that passes each emitted list of RoomDetails unchanged to the refresh callback's
 * onSuccess, on whatever thread the stream delivers it.
 */
package app.core;

import java.util.List;

import rx.functions.Action1;

public final class ListConsumerA implements Action1<List<RoomDetails>> {
    private final ShareListFragment.RefreshCallback callback;

    public ListConsumerA(ShareListFragment.RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(List<RoomDetails> conversationItems) {
        callback.onSuccess(conversationItems);
    }
}
