package app.core;

/**
 * Asks the server for the contact's last activity and stores it as last seen.
 */
final class MessageIdSendFunction implements Function {
    private final XmppService service;

    MessageIdSendFunction(XmppService service) {
        this.service = service;
    }

    @Override
    public Object apply(Object value) {
        return service.fetchLastSeen((String) value);
    }
}
