package app.core;

import rx.functions.Action1;

/**
 * A failed step ends here; the connection reports its own state.
 */
final class ChatEventError implements Action1<Throwable> {
    public static final ChatEventError INSTANCE = new ChatEventError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
