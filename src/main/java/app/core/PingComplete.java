/*
 * Shared do-nothing completion action; the end of the stream needs no follow-up.
 */
package app.core;

import rx.functions.Action0;

final class PingComplete implements Action0 {
    public static final PingComplete INSTANCE = new PingComplete();

    @Override
    public final void call() {
    }
}
