package app.core;

/**
 * Runs the fingerprint sign-in with the crypto holder the fingerprint unlocked; the input is
 * ignored.
 */
final class AuthResultMapper implements aDk {
    private final AccountManager manager;
    private final CryptoHolder holder;

    AuthResultMapper(AccountManager manager, CryptoHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.reactivateSession(this.holder);
    }
}
