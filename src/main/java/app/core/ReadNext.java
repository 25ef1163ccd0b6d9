package app.core;

import rx.functions.Action1;

/**
 * The stored read receipt needs nothing more.
 */
final class ReadNext implements Action1<Object> {
    public static final ReadNext DEFAULT = new ReadNext();

    @Override
    public final void call(Object result) {
    }
}
