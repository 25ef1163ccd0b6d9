/*
 * Ignores its input and returns AccountManager.getStoredReactivationCredentials, called afresh for
 * each value applied to it.
 */
package app.core;

public final class ServiceTokenFunction implements Function {
    private final AccountManager service;

    public ServiceTokenFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.getStoredReactivationCredentials();
    }
}
