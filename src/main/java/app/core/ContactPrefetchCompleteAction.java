package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when the sync step completes.
 */
final class ContactPrefetchCompleteAction implements Action0 {
    public static final ContactPrefetchCompleteAction INSTANCE = new ContactPrefetchCompleteAction();

    @Override
    public final void call() {
    }
}
