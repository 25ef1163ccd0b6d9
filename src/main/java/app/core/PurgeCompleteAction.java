package app.core;

/**
 * Nothing to do when the purge ends.
 */
final class PurgeCompleteAction implements Action {
    static final PurgeCompleteAction INSTANCE = new PurgeCompleteAction();

    PurgeCompleteAction() {
    }

    @Override
    public void run() {
    }
}
