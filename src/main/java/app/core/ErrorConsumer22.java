/*
 * Treats its argument as a Throwable and hands it to the ResultHandler's onError. A non-Throwable
 * argument fails the cast with ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class ErrorConsumer22 implements Consumer {
    private final BroadcastMessageActivity.ResultHandler handler;

    public ErrorConsumer22(BroadcastMessageActivity.ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        error.getMessage();
        handler.onError(error);
    }
}
