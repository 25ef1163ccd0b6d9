/*
 * Success step of a call-log deletion chain. ˊ passes each emitted value, unchanged and uncast, to
 * the callback's onSuccess, which leaves the value's meaning to the callback.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

/**
 * Tells the callback the call was deleted.
 */
final class CallDeletedConsumer implements aDh {
    private final String callId;
    private final RecordPlaybackFragment.ClearCallLogCallback callback;

    CallDeletedConsumer(String callId, RecordPlaybackFragment.ClearCallLogCallback callback) {
        this.callId = callId;
        this.callback = callback;
    }

    @Override
    public final void ˊ(final Object value) {
        this.callback.onSuccess(value);
    }
}
