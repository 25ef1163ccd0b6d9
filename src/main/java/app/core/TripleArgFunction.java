/*
 * Returns the store's message details for the key, field and name fixed at construction, and the
 * input plays no part. Each apply therefore repeats the same lookup with the same three arguments.
 */
package app.core;

public final class TripleArgFunction implements Function {
    private final MessageStore store;
    private final String key;
    private final String field;
    private final String name;

    public TripleArgFunction(MessageStore store, String key, String field, String name) {
        this.store = store;
        this.key = key;
        this.field = field;
        this.name = name;
    }

    @Override
    public final Object apply(Object input) {
        return store.loadMessageDetails(key, field, name);
    }
}
