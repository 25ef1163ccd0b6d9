/*
 * Consumer that reports a Throwable to onPhotoError together with the key bound at construction.
 */
package app.core;

public final class KeyedErrorConsumer implements Consumer {
    private final ContactManager store;
    private final String key;

    public KeyedErrorConsumer(ContactManager contactNames, String key) {
        this.store = contactNames;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        this.store.onPhotoError(this.key, (Throwable) obj);
    }
}
