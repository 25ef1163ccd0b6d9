package app.core;

/**
 * Makes the cipher that will hold the reactivation token; ignores its input.
 */
public final class CryptoHolderMapper implements Function {
    private final AccountManager accountManager;

    public CryptoHolderMapper(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public final Object apply(Object input) {
        return accountManager.getStoredReactivationCredentials();
    }
}
