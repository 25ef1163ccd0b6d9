package app.core;

import rx.functions.Action1;

/**
 * The stored result needs nothing more.
 */
final class SystemNext implements Action1<Object> {
    public static final SystemNext INSTANCE = new SystemNext();

    @Override
    public final void call(Object result) {
    }
}
