/*
 * Each call returns Observable.just of the key given at construction.
 */
package app.core;

final class KeySupplier implements Callable {
    private final String key;

    @Override
    public final Object call() {
        return Observable.just(key);
    }

    public KeySupplier(String key) {
        this.key = key;
    }
}
