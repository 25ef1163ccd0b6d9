package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when the sync step completes.
 */
final class StateUpdateCompleteAction implements Action0 {
    public static final StateUpdateCompleteAction INSTANCE = new StateUpdateCompleteAction();

    @Override
    public final void call() {
    }
}
