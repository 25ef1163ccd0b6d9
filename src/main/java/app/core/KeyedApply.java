/*
 * Function that calls downloadPhoto with the key fixed at construction and the incoming String.
 */
package app.core;

public final class KeyedApply implements Function {
    private final ContactManager store;
    private final String key;

    public KeyedApply(ContactManager contactNames, String key) {
        this.store = contactNames;
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) {
        return this.store.downloadPhoto(this.key, (String) obj);
    }
}
