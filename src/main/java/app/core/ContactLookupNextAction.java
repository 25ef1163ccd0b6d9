package app.core;

/**
 * Hands each looked-up contact to the observer.
 */
final class ContactLookupNextAction implements Consumer {
    private final ResultCallback listener;

    ContactLookupNextAction(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onSuccess(value);
    }
}
