package app.core;

import rx.functions.Action1;

/**
 * A failed keep-alive is handled like any connection error.
 */
final class KeepAliveError implements Action1<Throwable> {
    private final XmppService service;

    KeepAliveError(XmppService service) {
        this.service = service;
    }

    @Override
    public final void call(Throwable error) {
        service.handleErrorCause(error);
    }
}
