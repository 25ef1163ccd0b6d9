/*
 * Each apply call runs disableReactivation on the shared account manager and returns its result,
 * so it acts when a value passes through.
 */
package app.core;

/**
 * Turns reactivation off; ignores its input.
 */
public final class DisableKeyguardMapper implements Function {
    private final AccountManager accountManager;

    public DisableKeyguardMapper(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public final Object apply(Object input) {
        return accountManager.disableReactivation();
    }
}
