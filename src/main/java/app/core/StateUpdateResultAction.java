package app.core;

import rx.functions.Action1;

/**
 * The result of a sync step needs nothing more.
 */
final class StateUpdateResultAction implements Action1<Object> {
    public static final StateUpdateResultAction INSTANCE = new StateUpdateResultAction();

    @Override
    public final void call(Object result) {
    }
}
