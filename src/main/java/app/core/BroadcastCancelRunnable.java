/*
 * Adapts the CancelHandler to an Action, so that calling run invokes the handler's onComplete.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastCancelRunnable implements Action {
    private final BroadcastMessageActivity.CancelHandler handler;

    public BroadcastCancelRunnable(BroadcastMessageActivity.CancelHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.onComplete();
    }
}
