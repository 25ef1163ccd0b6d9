package app.core;

/**
 * Each call wraps the same constructor-supplied key in a new single-item Observable.
 */
final class KeySupplier implements Callable {
    private final String key;

    public KeySupplier(String key) {
        this.key = key;
    }

    @Override
    public final Object call() {
        return Observable.just(this.key);
    }
}
