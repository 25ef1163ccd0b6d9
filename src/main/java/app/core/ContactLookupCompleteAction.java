package app.core;

/**
 * Tells the observer the lookup of the identifiers is done.
 */
final class ContactLookupCompleteAction implements Action {
    private final java.util.List identifiers;
    private final ResultCallback listener;

    ContactLookupCompleteAction(java.util.List identifiers, ResultCallback listener) {
        this.identifiers = identifiers;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
