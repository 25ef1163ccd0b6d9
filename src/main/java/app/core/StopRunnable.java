/*
 * Action that, when run, calls resumeEventProcessing on the MessageManager it was built with.
 */
package app.core;

final class StopRunnable implements Action {
    private final MessageManager manager;

    @Override
    public final void run() {
        manager.resumeEventProcessing();
    }

    public StopRunnable(MessageManager manager) {
        this.manager = manager;
    }
}
