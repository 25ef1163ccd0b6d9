/*
 * Each call returns Observable.just of the string value given at construction.
 */
package app.core;

final class StringJustCallable implements Callable {
    private final String value;

    @Override
    public final Object call() {
        return Observable.just(value);
    }

    public StringJustCallable(String value) {
        this.value = value;
    }
}
