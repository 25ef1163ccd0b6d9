package app.core;

/**
 * Checks the SSO session (forced or when due) once the start value arrives; hands it on.
 */
final class SessionCheckFunction implements Function {
    private final AccountManager manager;
    private final boolean force;

    public SessionCheckFunction(AccountManager manager, boolean force) {
        this.manager = manager;
        this.force = force;
    }

    @Override
    public final Object apply(Object input) {
        return manager.refreshSso(force, (Long) input);
    }
}
