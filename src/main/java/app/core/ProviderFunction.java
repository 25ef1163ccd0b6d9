/*
 * Ignores its input and returns AccountManager.fetchAccountInfo, so each upstream value causes one
 * more fetch call.
 */
package app.core;

public final class ProviderFunction implements Function {
    private final AccountManager service;

    public ProviderFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        return this.service.fetchAccountInfo();
    }
}
