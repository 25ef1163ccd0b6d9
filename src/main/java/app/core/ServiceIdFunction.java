/*
 * Discards the incoming value and returns whatever AccountManager.wipeIfTampered yields, calling
 * it once per apply.
 */
package app.core;

public final class ServiceIdFunction implements Function {
    private final AccountManager service;

    public ServiceIdFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.wipeIfTampered();
    }
}
