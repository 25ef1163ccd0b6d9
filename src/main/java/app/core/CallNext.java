package app.core;

import rx.functions.Action1;

/**
 * The handled call stanza needs nothing more.
 */
final class CallNext implements Action1<Object> {
    public static final CallNext DEFAULT = new CallNext();

    @Override
    public final void call(Object result) {
    }
}
