package app.core;

/**
 * Nothing to do when the pending-message retry ends.
 */
final class PendingCompleteAction implements Action {
    static final PendingCompleteAction INSTANCE = new PendingCompleteAction();

    PendingCompleteAction() {
    }

    @Override
    public void run() {
    }
}
