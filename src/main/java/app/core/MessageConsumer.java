/*
 * Casts its argument to Pair3 and passes it to the ResultHandler's onSuccess. Any other type
 * throws ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class MessageConsumer implements Consumer {
    private final BroadcastMessageActivity.ResultHandler handler;

    public MessageConsumer(BroadcastMessageActivity.ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        handler.onSuccess((Pair3) obj);
    }
}
