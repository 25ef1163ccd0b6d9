package app.core;

import rx.functions.Action1;

/**
 * The group work has stored its result; nothing more to do.
 */
final class RefreshSuccess implements Action1<Object> {
    public static final RefreshSuccess INSTANCE = new RefreshSuccess();

    @Override
    public final void call(Object result) {
    }
}
