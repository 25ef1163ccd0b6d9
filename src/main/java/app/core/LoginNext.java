package app.core;

import rx.functions.Action1;

/**
 * Signed in again; login has already scheduled the ping.
 */
final class LoginNext implements Action1<Object> {
    private final XmppService service;

    LoginNext(XmppService service) {
        this.service = service;
    }

    @Override
    public final void call(Object result) {
    }
}
