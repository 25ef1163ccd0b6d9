package app.core;

/**
 * Syncs the server time over the connection and passes the value on.
 */
final class ClearFunction implements Function {
    private final XmppService service;

    ClearFunction(XmppService service) {
        this.service = service;
    }

    @Override
    public Object apply(Object value) {
        return service.syncServerTimeOnce((Long) value);
    }
}
