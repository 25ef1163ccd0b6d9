/*
 * Adapts a Consumer to a send callback: accept casts its argument to Throwable and passes it to
 * the callback's onError, so a non-Throwable argument raises ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastErrorCallback implements Consumer {
    private final BroadcastMessageActivity.SendCallback callback;

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        error.getMessage();
        callback.onError(error);
    }

    public BroadcastErrorCallback(BroadcastMessageActivity.SendCallback callback) {
        this.callback = callback;
    }
}
