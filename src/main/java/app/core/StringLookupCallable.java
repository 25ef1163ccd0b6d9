/*
 * Callable that wraps the string given at construction in a single-value Observable each time it
 * is called.
 */
package app.core;

public final class StringLookupCallable implements Callable {

    private final String name;

    @Override
    public final Object call() {
        return Observable.just(name);
    }

    public StringLookupCallable(String str) {
        name = str;
    }
}
