/*
 * Casts each result to ConversationInfoView and delivers it to ResultCallback2.onSuccess; a result
 * of another type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class NamedResultConsumer implements aDh {
    private final String name;
    private final ResultCallback2 task;

    @Override
    public final void ˊ(Object result) {
        task.onSuccess((ConversationInfoView) result);
    }

    public NamedResultConsumer(String name, ResultCallback2 task) {
        this.name = name;
        this.task = task;
    }
}
