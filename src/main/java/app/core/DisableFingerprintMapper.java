/*
 * Each apply call runs removeFingerprintKey on the shared account manager and returns its result,
 * so the removal happens when a value passes through, not at construction.
 */
package app.core;

/**
 * Removes the fingerprint key; ignores its input.
 */
public final class DisableFingerprintMapper implements Function {
    private final AccountManager accountManager;

    public DisableFingerprintMapper(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public final Object apply(Object input) {
        return accountManager.removeFingerprintKey();
    }
}
