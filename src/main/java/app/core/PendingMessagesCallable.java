package app.core;

/**
 * Starts the pending-message retry with the current time.
 */
final class PendingMessagesCallable implements Callable<aEY<Long>> {
    static final PendingMessagesCallable INSTANCE = new PendingMessagesCallable();

    PendingMessagesCallable() {
    }

    @Override
    public aEY<Long> call() {
        return aEY.ˋ(System.currentTimeMillis());
    }
}
