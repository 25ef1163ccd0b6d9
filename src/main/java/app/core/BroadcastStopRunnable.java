/*
 * Adapts the StopHandler to an Action, so that calling run invokes the handler's stop method.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastStopRunnable implements Action {
    private final BroadcastMessageActivity.StopHandler handler;

    public BroadcastStopRunnable(BroadcastMessageActivity.StopHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.stop();
    }
}
