package app.core;

/**
 * Nothing to do when the self-destruct check ends.
 */
final class SelfDestructCompleteAction implements Action {
    static final SelfDestructCompleteAction INSTANCE = new SelfDestructCompleteAction();

    SelfDestructCompleteAction() {
    }

    @Override
    public void run() {
    }
}
