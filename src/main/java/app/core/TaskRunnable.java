/*
 * Action whose run calls onComplete on the wrapped callback, adapting it as a completion handler.
 */
package app.core;

final class TaskRunnable implements Action {
    private final ResultCallback2 task;

    public TaskRunnable(ResultCallback2 runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        task.onComplete();
    }
}
