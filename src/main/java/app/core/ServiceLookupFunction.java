/*
 * Discards its input and returns AccountManager.removeFingerprintKey's result, invoking it once
 * for each value applied.
 */
package app.core;

public final class ServiceLookupFunction implements Function {
    private final AccountManager service;

    public ServiceLookupFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.removeFingerprintKey();
    }
}
