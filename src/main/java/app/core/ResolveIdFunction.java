/*
 * Unboxes each emitted Long and returns XmppService.connect's result for it; a null value throws
 * NullPointerException.
 */
package app.core;

final class ResolveIdFunction implements Function {

    @Override
    public final Object apply(Object object) {
        return service.connect((Long) object);
    }

    public ResolveIdFunction(XmppService service) {
        this.service = service;
    }

    private final XmppService service;
}
