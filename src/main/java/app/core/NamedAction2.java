/*
 * Runs ResultCallback2.onComplete when ॱ runs; the stored name has no effect on that call.
 */
package app.core;

import app.core.aDg;

final class NamedAction2 implements aDg {
    private final String name;
    private final ResultCallback2 task;

    @Override
    public final void ॱ() {
        task.onComplete();
    }

    public NamedAction2(String name, ResultCallback2 task) {
        this.name = name;
        this.task = task;
    }
}
