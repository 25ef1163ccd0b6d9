/*
 * Completion step of a call-log deletion chain. When ॱ runs, it tells the ClearCallLogCallback
 * through onComplete and passes no value.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

/**
 * Tells the callback the deletion is over.
 */
final class CallDeleteCompleteAction implements aDg {
    private final String callId;
    private final RecordPlaybackFragment.ClearCallLogCallback callback;

    CallDeleteCompleteAction(String callId, RecordPlaybackFragment.ClearCallLogCallback callback) {
        this.callId = callId;
        this.callback = callback;
    }

    @Override
    public final void ॱ() {
        this.callback.onComplete();
    }
}
