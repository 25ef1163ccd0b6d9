/*
 * A completion action for a delivery-status stream: each run calls the captured callback's
 * onComplete and has no other effect.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;

final class DeliveryStatusRunnable implements Action {

    @Override
    public final void run() {
        callback.onComplete();
    }

    public DeliveryStatusRunnable(String messageId, DeliveryStatusActivity.StatusCallback callback) {
        this.messageId = messageId;
        this.callback = callback;
    }

    private final String messageId;
    private final DeliveryStatusActivity.StatusCallback callback;
}
