/*
 * Casts each emitted value to a List and passes it to the callback's onSuccess; a value that is
 * not a List throws ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;

import java.util.List;

final class DeliveryStatusConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
        callback.onSuccess((List) object);
    }

    public DeliveryStatusConsumer(String messageId, DeliveryStatusActivity.StatusCallback callback) {
        this.messageId = messageId;
        this.callback = callback;
    }

    private final String messageId;
    private final DeliveryStatusActivity.StatusCallback callback;
}
