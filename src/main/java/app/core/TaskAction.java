/*
 * Calls ResultCallback2.onComplete whenever ॱ runs, and does nothing else.
 */
package app.core;

import app.core.aDg;

final class TaskAction implements aDg {
    private final ResultCallback2 task;

    @Override
    public final void ॱ() {
        task.onComplete();
    }

    public TaskAction(ResultCallback2 task) {
        this.task = task;
    }
}
