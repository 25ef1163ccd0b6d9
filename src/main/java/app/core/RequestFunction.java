/*
 * Casts each input to Document and returns AccountManager.submitVerification's result for it;
 * other input types throw ClassCastException.
 */
package app.core;

public final class RequestFunction implements Function {
    private final AccountManager service;

    public RequestFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        Document response = (Document) input;
        return this.service.submitVerification(response);
    }
}
