package app.core;

/**
 * Makes the cipher that will hold the password for fingerprint sign-in; ignores its input.
 */
public final class CreateCipherStep implements Function {
    private final AccountManager accountManager;

    public CreateCipherStep(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public final Object apply(Object input) {
        return accountManager.getStoredCredentials();
    }
}
