/*
 * Stream predicate that keeps only Presence stanzas whose from address is set; any other value
 * gives false, and so does null, because instanceof is false for null.
 */
package app.core;

import rx.functions.Func1;

/**
 * Lets through presence stanzas that name their sender.
 */
final class PresenceFilter implements Func1<Object, Boolean> {

    public static final PresenceFilter INSTANCE = new PresenceFilter();

    @Override
    public final Boolean call(Object value) {
        return value instanceof org.jivesoftware.smack.packet.Presence && ((org.jivesoftware.smack.packet.Presence) value).getFrom() != null;
    }
}
