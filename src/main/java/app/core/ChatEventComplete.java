package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class ChatEventComplete implements Action0 {
    public static final ChatEventComplete INSTANCE = new ChatEventComplete();

    @Override
    public final void call() {
    }
}
