/*
 * Forwards IntHolder2.Listener's send, cancel, retry and clear callbacks to the matching static
 * handlers on BroadcastMessageActivity, passing the activity given at construction; it holds no
 * other state.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastMessageCallbacks implements IntHolder2.Listener {
    private BroadcastMessageActivity activity;
    
    public BroadcastMessageCallbacks(final BroadcastMessageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSendRequested() {
        BroadcastMessageActivity.handleSend(this.activity);
    }
    
    @Override
    public final void onCancelRequested() {
        BroadcastMessageActivity.handleCancel(this.activity);
    }
    
    @Override
    public final void onRetryRequested() {
        BroadcastMessageActivity.handleRetry(this.activity);
    }
    
    @Override
    public final void onClearRequested() {
        BroadcastMessageActivity.handleClear(this.activity);
    }
}
