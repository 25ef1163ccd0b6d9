package app.core;

import rx.functions.Action1;

/**
 * The stored result needs nothing more.
 */
final class ChatEventNext implements Action1<Object> {
    public static final ChatEventNext INSTANCE = new ChatEventNext();

    @Override
    public final void call(Object result) {
    }
}
