package app.core;

/**
 * Nothing to do when the server time sync ends.
 */
final class ClearCompleteAction implements Action {
    static final ClearCompleteAction INSTANCE = new ClearCompleteAction();

    ClearCompleteAction() {
    }

    @Override
    public void run() {
    }
}
