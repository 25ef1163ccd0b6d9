/*
 * Adapts the ResultHandler to an Action, so that calling run invokes the handler's onComplete.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastStopRunnable2 implements Action {
    private final BroadcastMessageActivity.ResultHandler handler;

    public BroadcastStopRunnable2(BroadcastMessageActivity.ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.onComplete();
    }
}
