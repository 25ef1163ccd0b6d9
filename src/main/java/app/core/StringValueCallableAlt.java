package app.core;

// Wraps a stored String in a Callable
public final class StringValueCallableAlt implements Callable {
    private final String value;

    @Override
    public final Object call() {
        // Each call emits the String that was passed to the constructor.
        return Observable.just(value);
    }

    public StringValueCallableAlt(String value) {
        this.value = value;
    }
}
