/*
 * Each call wraps the captured pubsub EventElement in a new one-item Observable for a deferred
 * chain.
 */
package app.core;

import org.jivesoftware.smackx.pubsub.EventElement;

final class EventElementCallable implements Callable {

    @Override
    public final Object call() {
        return Observable.just(event);
    }

    public EventElementCallable(EventElement event) {
        this.event = event;
    }

    private final EventElement event;
}
