/*
 * Ignores the incoming value and returns AccountManager.authenticateWithPassword applied to the
 * key and CryptoHolder fixed at construction, so repeated applies reuse the same arguments each
 * time.
 */
package app.core;

public final class ServiceKeyRequestFunction implements Function {
    private final String key;
    private final CryptoHolder request;
    private final AccountManager service;

    public ServiceKeyRequestFunction(AccountManager service, String key, CryptoHolder request) {
        this.service = service;
        this.key = key;
        this.request = request;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.authenticateWithPassword(this.key, this.request);
    }
}
