package app.core;

import rx.functions.Action0;

/**
 * After the sign-out: signs in again when asked to, now or by the reconnect alarm.
 */
final class LoginComplete implements Action0 {
    private final XmppService service;
    private final boolean repeat;
    private final boolean higherPriority;

    LoginComplete(XmppService service, boolean repeat, boolean higherPriority) {
        this.service = service;
        this.repeat = repeat;
        this.higherPriority = higherPriority;
    }

    @Override
    public final void call() {
        service.handleReconnect(repeat, higherPriority);
    }
}
