/*
 * Mapping step of SmartCardManager.login that ignores the incoming state and returns the Boolean
 * from checkCard.
 */
package app.core;

final class SmartCardCheckFunction implements Function {

    private final SmartCardManager manager;

    public SmartCardCheckFunction(SmartCardManager smartCardManager) {
        manager = smartCardManager;
    }

    @Override
    public final Object apply(Object obj) {
        return manager.checkCard();
    }
}
