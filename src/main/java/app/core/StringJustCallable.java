package app.core;

final class StringCallable implements Callable {
    private final String value;

    @Override
    public final Object call() {
        // Emits the string captured at construction as one item.
        return Observable.just(value);
    }

    public StringCallable(String value) {
        this.value = value;
    }
}
