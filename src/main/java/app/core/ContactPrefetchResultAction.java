package app.core;

import rx.functions.Action1;

/**
 * The result of a sync step needs nothing more.
 */
final class ContactPrefetchResultAction implements Action1<Object> {
    public static final ContactPrefetchResultAction INSTANCE = new ContactPrefetchResultAction();

    @Override
    public final void call(Object result) {
    }
}
