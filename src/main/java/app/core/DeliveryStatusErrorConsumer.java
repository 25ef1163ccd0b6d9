/*
 * Casts the input to Throwable and passes it to the DeliveryCallback's onError. The key given at
 * construction is stored alongside the listener, and an input that is not a Throwable throws
 * ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;

final class DeliveryStatusErrorConsumer implements Consumer {
    private final String key;
    private final DeliveryStatusActivity.DeliveryCallback listener;

    @Override
    public final void accept(Object input) {
        listener.onError((Throwable) input);
    }

    public DeliveryStatusErrorConsumer(String key, DeliveryStatusActivity.DeliveryCallback listener) {
        this.key = key;
        this.listener = listener;
    }
}
