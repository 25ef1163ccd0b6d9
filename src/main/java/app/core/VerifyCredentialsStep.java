package app.core;

/**
 * Checks the typed password and stores it behind the fingerprint cipher; ignores its input.
 */
public final class VerifyCredentialsStep implements Function {
    private final AccountManager accountManager;
    private final String password;
    private final CryptoHolder cryptoHolder;

    public VerifyCredentialsStep(AccountManager accountManager, String password, CryptoHolder cryptoHolder) {
        this.accountManager = accountManager;
        this.password = password;
        this.cryptoHolder = cryptoHolder;
    }

    @Override
    public final Object apply(Object input) {
        return accountManager.authenticateWithPassword(password, cryptoHolder);
    }
}
