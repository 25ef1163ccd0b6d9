/*
 * A Function mapping a String key to the helper's getConversation result; non-String inputs fail
 * the cast.
 */
package app.core;

public final class LookupFunction implements Function {
    private final NotificationHelper lookup;

    public LookupFunction(NotificationHelper lookup) {
        this.lookup = lookup;
    }

    @Override
    public final Object apply(Object obj) {
        return this.lookup.getConversation((String) obj);
    }
}
