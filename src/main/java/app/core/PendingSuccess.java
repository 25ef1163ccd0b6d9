package app.core;

import rx.functions.Action1;

/**
 * The group work has stored its result; nothing more to do.
 */
final class PendingSuccess implements Action1<Object> {
    public static final PendingSuccess INSTANCE = new PendingSuccess();

    @Override
    public final void call(Object result) {
    }
}
