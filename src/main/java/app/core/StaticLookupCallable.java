/*
 * Callable whose call returns Observable.just of the key stored at construction.
 */
package app.core;

final class StaticLookupCallable implements Callable {
    private final String key;

    @Override
    public final Object call() {
        return Observable.just(key);
    }

    public StaticLookupCallable(String key) {
        this.key = key;
    }
}
