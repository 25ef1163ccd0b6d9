/*
 * Returns the store's starred-message query for the index, key and field fixed at construction,
 * and the input plays no part. Each apply therefore repeats the same query with the same
 * arguments.
 */
package app.core;

final class IndexedTripleFunction implements Function {
    private final MessageStore store;
    private final int index;
    private final String key;
    private final String field;

    public IndexedTripleFunction(MessageStore store, int index, String key, String field) {
        this.store = store;
        this.index = index;
        this.key = key;
        this.field = field;
    }

    @Override
    public final Object apply(Object input) {
        return store.queryStarredMessages(index, key, field);
    }
}
