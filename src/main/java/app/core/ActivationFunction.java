package app.core;

/**
 * Asks for an activation code with the reactivation token the fingerprint unlocked; ignores its
 * input.
 */
public final class ActivationFunction implements Function {
    private final AccountManager manager;
    private final CryptoHolder cryptoHolder;
    private final String requestId;

    public ActivationFunction(AccountManager manager, CryptoHolder cryptoHolder, String requestId) {
        this.manager = manager;
        this.cryptoHolder = cryptoHolder;
        this.requestId = requestId;
    }

    @Override
    public final Object apply(Object input) {
        return manager.fetchAuthDetails(cryptoHolder, requestId);
    }
}
