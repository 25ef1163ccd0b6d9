/*
 * Casts its input to String and returns accountManager.registerDevice for it. Other input types
 * throw ClassCastException.
 */
package app.core;

final class ServiceFunction implements Function {
    private final AccountManager accountManager;

    public ServiceFunction(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public final Object apply(Object obj) {
        return accountManager.registerDevice((String) obj);
    }
}
