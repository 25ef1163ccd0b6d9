/*
 * Source of SmartCardManager.login's chain; it returns a single-value observable of the manager's
 * current state.
 */
package app.core;

final class SmartCardStateCallable implements Callable {

    private final SmartCardManager manager;

    public SmartCardStateCallable(SmartCardManager smartCardManager) {
        manager = smartCardManager;
    }

    @Override
    public final Object call() {
        return manager.getStateForCallable();
    }
}
