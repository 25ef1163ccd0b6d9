/*
 * Returns Observable.just of the string stored at construction; the stored value is final, so each
 * call emits it.
 */
package app.core;

public final class NameSupplier implements Callable {
    private final String key;

    public NameSupplier(String key) {
        this.key = key;
    }

    @Override
    public final Object call() {
        return Observable.just(this.key);
    }
}
