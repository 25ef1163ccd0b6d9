/*
 * Casts each input to String as the new email and returns AccountManager.changeCredentials with it
 * and the ImageRecord fixed at construction; non-String input throws ClassCastException.
 */
package app.core;

public final class ServiceQueryFunction implements Function {
    private final ImageRecord query;
    private final AccountManager service;

    public ServiceQueryFunction(AccountManager service, ImageRecord query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public final Object apply(Object input) {
        String newEmail = (String) input;
        return this.service.changeCredentials(this.query, newEmail);
    }
}
