package app.core;

/**
 * Hands each looked-up contact to the observer.
 */
final class RosterLookupNextAction implements Consumer {
    private final ResultCallback listener;

    RosterLookupNextAction(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onSuccess(value);
    }
}
