/*
 * Passes each error, cast to Throwable, to ResultCallback2.onError; the name held beside the
 * callback plays no part in that.
 */
package app.core;

import app.core.aDh;

final class NamedErrorConsumer3 implements aDh {
    private final String name;
    private final ResultCallback2 task;

    @Override
    public final void ˊ(Object error) {
        task.onError((Throwable) error);
    }

    public NamedErrorConsumer3(String name, ResultCallback2 task) {
        this.name = name;
        this.task = task;
    }
}
