/*
 * Ignores its input and returns accountManager.reactivateSession, called with the CryptoHolder
 * captured at construction, so each apply reuses that holder.
 */
package app.core;

public final class ServiceFunction2 implements Function {
    private final AccountManager accountManager;
    private final CryptoHolder cryptoHolder;

    public ServiceFunction2(AccountManager accountManager, CryptoHolder cryptoHolder) {
        this.accountManager = accountManager;
        this.cryptoHolder = cryptoHolder;
    }

    @Override
    public final Object apply(Object obj) {
        return accountManager.reactivateSession(this.cryptoHolder);
    }
}
