package app.core;

import rx.functions.Action1;

/**
 * The stored result needs nothing more.
 */
final class ReceivedNext implements Action1<Object> {
    public static final ReceivedNext INSTANCE = new ReceivedNext();

    @Override
    public final void call(Object result) {
    }
}
