package app.core;

/**
 * Reports a failed lookup of the numbers to the set observer.
 */
final class SetErrorAction implements Consumer {
    private final java.util.List numbers;
    private final ResultCallback observer;

    SetErrorAction(java.util.List numbers, ResultCallback observer) {
        this.numbers = numbers;
        this.observer = observer;
    }

    @Override
    public void accept(Object value) {
        observer.onError((Throwable) value);
    }
}
