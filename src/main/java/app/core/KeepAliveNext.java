package app.core;

import rx.functions.Action1;

/**
 * The keep-alive went out; nothing more to do.
 */
final class KeepAliveNext implements Action1<Object> {
    public static final KeepAliveNext INSTANCE = new KeepAliveNext();

    @Override
    public final void call(Object result) {
    }
}
