package app.core;

/**
 * Reloads the conversation the node is named after.
 */
final class PubSubTransformC implements Function {
    private final XmppService service;

    PubSubTransformC(XmppService service) {
        this.service = service;
    }

    @Override
    public Object apply(Object value) {
        return service.stripControlChars((String) value);
    }
}
