/*
 * Wraps one EventElement so code that takes a Callable can start from it; call() returns that same
 * element, unchanged, every time.
 */
package app.core;

import org.jivesoftware.smackx.pubsub.EventElement;

/**
 * Emits the pubsub event the stanza carried.
 */
final class PubSubCallable implements java.util.concurrent.Callable<EventElement> {
    private final EventElement event;

    PubSubCallable(EventElement event) {
        this.event = event;
    }

    @Override
    public EventElement call() {
        return event;
    }
}
