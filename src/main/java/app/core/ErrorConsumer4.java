/*
 * Casts its argument to Throwable and passes it to the CancelHandler's onError. Any other argument
 * type throws ClassCastException before the handler is reached.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class ErrorConsumer4 implements Consumer {
    private final BroadcastMessageActivity.CancelHandler handler;

    public ErrorConsumer4(BroadcastMessageActivity.CancelHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        error.getMessage();
        handler.onError(error);
    }
}
