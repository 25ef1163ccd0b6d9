/*
 * Returns Observable.just of the name given at construction, the same value on every call.
 */
package app.core;

final class NamedCallable implements Callable {
    private final String name;

    public NamedCallable(String name) {
        this.name = name;
    }

    @Override
    public final Object call() {
        return Observable.just(this.name);
    }
}
