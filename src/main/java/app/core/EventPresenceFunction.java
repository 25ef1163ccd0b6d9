/*
 * Maps each value to true when it is non-null and false when it is null; a non-null value that is
 * not an EventElement throws ClassCastException.
 */
package app.core;

import org.jivesoftware.smackx.pubsub.EventElement;

final class EventPresenceFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return (EventElement) object != null;
    }

    public static final EventPresenceFunction INSTANCE = new EventPresenceFunction();

    public EventPresenceFunction() {
    }
}
