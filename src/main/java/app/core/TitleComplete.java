package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class TitleComplete implements Action0 {
    public static final TitleComplete INSTANCE = new TitleComplete();

    @Override
    public final void call() {
    }
}
