/*
 * Returns the store's mentions for the key fixed at construction, and the input plays no part.
 * Each apply therefore repeats the same lookup.
 */
package app.core;

public final class MentionsLookupFunction implements Function {
    private final MessageStore store;
    private final String key;

    public MentionsLookupFunction(MessageStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public final Object apply(Object input) {
        return store.getMentionsOf(key);
    }
}
