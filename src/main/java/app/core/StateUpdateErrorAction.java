package app.core;

import rx.functions.Action1;

/**
 * A failed side job after a sync ends here; the sync state stays as it is.
 */
final class StateUpdateErrorAction implements Action1<Throwable> {
    public static final StateUpdateErrorAction INSTANCE = new StateUpdateErrorAction();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
