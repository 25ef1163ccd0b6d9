/*
 * Stateless Callable that supplies an Observable of the empty string; use the shared INSTANCE.
 */
package app.core;

public final class EmptyLookupCallable implements Callable {
    public static final EmptyLookupCallable INSTANCE = new EmptyLookupCallable();

    @Override
    public final Object call() {
        return Observable.just("");
    }
}
