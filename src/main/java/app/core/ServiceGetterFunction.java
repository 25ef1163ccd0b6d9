/*
 * Ignores its input and returns AccountManager.getStoredCredentials, so the upstream value only
 * paces when the lookup happens.
 */
package app.core;

public final class ServiceGetterFunction implements Function {
    private final AccountManager service;

    public ServiceGetterFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.getStoredCredentials();
    }
}
