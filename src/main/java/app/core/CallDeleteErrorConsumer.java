/*
 * Error step of a call-log deletion chain. ˊ casts the incoming object to Throwable and hands it
 * to the callback's onError. An object that is not a Throwable fails the cast with a
 * ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

/**
 * Hands a failed deletion's error to the callback.
 */
final class CallDeleteErrorConsumer implements aDh {
    private final String callId;
    private final RecordPlaybackFragment.ClearCallLogCallback callback;

    CallDeleteErrorConsumer(String callId, RecordPlaybackFragment.ClearCallLogCallback callback) {
        this.callId = callId;
        this.callback = callback;
    }

    @Override
    public final void ˊ(final Object error) {
        this.callback.onError((Throwable) error);
    }
}
