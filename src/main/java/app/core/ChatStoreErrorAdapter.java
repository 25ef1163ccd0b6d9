/*
 * Forwards each accepted value, cast to Throwable, to the helper's showError; any other type fails
 * the cast.
 */
package app.core;

public final class ChatStoreErrorAdapter implements Consumer {
    private final NotificationHelper store;

    public ChatStoreErrorAdapter(NotificationHelper store) {
        this.store = store;
    }

    @Override
    public final void accept(Object obj) {
        this.store.showError((Throwable) obj);
    }
}
