/*
 * Ignores the incoming value and returns AccountManager.authenticateWithFingerprint for the key
 * and CryptoHolder bound at construction, so every apply repeats the call with identical
 * arguments.
 */
package app.core;

public final class ServiceRequestFunction implements Function {
    private final String key;
    private final CryptoHolder request;
    private final AccountManager service;

    public ServiceRequestFunction(AccountManager service, String key, CryptoHolder request) {
        this.service = service;
        this.key = key;
        this.request = request;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.authenticateWithFingerprint(this.key, this.request);
    }
}
