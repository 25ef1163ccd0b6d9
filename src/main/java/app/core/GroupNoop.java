package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when a group event is handled.
 */
final class GroupNoop implements Action0 {
    public static final GroupNoop INSTANCE = new GroupNoop();

    @Override
    public final void call() {
    }
}
