package app.core;

/**
 * Reports a failed lookup of the identifiers to the observer.
 */
final class ContactLookupErrorAction implements Consumer {
    private final java.util.List identifiers;
    private final ResultCallback listener;

    ContactLookupErrorAction(java.util.List identifiers, ResultCallback listener) {
        this.identifiers = identifiers;
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onError((Throwable) value);
    }
}
