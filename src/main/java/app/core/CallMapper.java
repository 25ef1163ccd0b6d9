package app.core;

/**
 * Passes the call stanza to the service's call event handling.
 */
final class CallMapper implements Function {
    private final XmppService service;

    CallMapper(XmppService service) {
        this.service = service;
    }

    @Override
    public final Object apply(final Object call) {
        return this.service.handleCallEvent((CallIq) call);
    }
}
