/*
 * Casts the input to Throwable and passes it to the StarListCallback's onError. Any input that is
 * not a Throwable throws ClassCastException before the callback is reached.
 */
package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

final class StarListErrorConsumer implements Consumer {
    private final StarListActivity.StarListCallback listener;

    @Override
    public final void accept(Object input) {
        listener.onError((Throwable) input);
    }

    public StarListErrorConsumer(StarListActivity.StarListCallback listener) {
        this.listener = listener;
    }
}
