package app.core;

/**
 * Hands each looked-up member to the set observer.
 */
final class SetNextAction implements Consumer {
    private final ResultCallback observer;

    SetNextAction(ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Object value) {
        observer.onSuccess(value);
    }
}
