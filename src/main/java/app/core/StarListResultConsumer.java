/*
 * Casts the input to List and calls size before passing it to the StarListCallback's onSuccess. A
 * null input therefore throws NullPointerException, and a non-List input throws
 * ClassCastException, before the callback is reached.
 */
package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

import java.util.List;

final class StarListResultConsumer implements Consumer {
    private final StarListActivity.StarListCallback listener;

    @Override
    public final void accept(Object input) {
        List list = (List) input;
        list.size();
        listener.onSuccess(list);
    }

    public StarListResultConsumer(StarListActivity.StarListCallback listener) {
        this.listener = listener;
    }
}
