/*
 * Hands each List emitted by a stream to the wrapped callback's onSuccess.
 */
package app.core;

import java.util.List;

final class ListSubscriberAction implements Consumer {

    private final ResultCallback2 subscriber;

    @Override
    public final void accept(Object obj) {
        subscriber.onSuccess((List) obj);
    }

    public ListSubscriberAction(ResultCallback2 subscriber) {
        this.subscriber = subscriber;
    }
}
