/*
 * Maps an incoming Long timestamp to the result of AccountManager.refreshSso, passing the force
 * flag fixed at construction together with that timestamp.
 */
package app.core;

final class BooleanLongFunction implements Function {
    private final AccountManager service;
    private final boolean force;

    public BooleanLongFunction(AccountManager service, boolean force) {
        this.service = service;
        this.force = force;
    }

    @Override
    public final Object apply(Object input) {
        Long timestamp = (Long) input;
        return this.service.refreshSso(this.force, timestamp);
    }
}
