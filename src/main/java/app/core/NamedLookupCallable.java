/*
 * Callable that wraps the name given at construction in a single-value Observable each time it is
 * called.
 */
package app.core;

final class NamedLookupCallable implements Callable {

    private final String name;

    @Override
    public final Object call() {
        return Observable.just(name);
    }

    public NamedLookupCallable(String str) {
        super();
        name = str;
    }
}
