package app.core;

public final class ErrorConsumer implements Consumer {
    private final StarItemObserver target;

    @Override
    public final void accept(Object input) {
        // Input must be a Throwable, or the cast throws before the observer is reached.
        target.onError((Throwable) input);
    }

    public ErrorConsumer(StarItemObserver target) {
        this.target = target;
    }
}
