/*
 * Discards its input and returns AccountManager.wipeIfRooted's result, making one call per applied
 * value.
 */
package app.core;

public final class ServiceTimerFunction implements Function {
    private final AccountManager service;

    public ServiceTimerFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.wipeIfRooted();
    }
}
