package app.core;

/**
 * Looks up the reactivation credentials of the user name it is given.
 */
final class ServiceByteFunction implements Function {
    private final AccountManager manager;

    public ServiceByteFunction(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object username) {
        return manager.getReactivationCredentials((String) username);
    }
}
