/*
 * Each call wraps the string fixed at construction in Observable.just, so every call yields that
 * same value.
 */
package app.core;

final class LookupSupplier implements Callable {
    private final String key;

    public LookupSupplier(String key) {
        this.key = key;
    }

    @Override
    public final Object call() {
        return Observable.just(this.key);
    }
}
