package app.core;

/**
 * Removes the self-destruct messages whose time has passed and sets the alarm for the next one.
 */
final class SelfDestructCheckCallable implements Callable<aEY> {
    private final MessageManager manager;

    SelfDestructCheckCallable(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public aEY call() {
        return manager.updateSelfDestructAlarm();
    }
}
