package app.core;

import rx.functions.Action1;

/**
 * The stored result needs nothing more.
 */
final class InitNext implements Action1<Object> {
    public static final InitNext INSTANCE = new InitNext();

    @Override
    public final void call(Object result) {
    }
}
