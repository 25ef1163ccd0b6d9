package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

import java.util.List;

final class StarListResultConsumer implements Consumer {
    private final StarListActivity.StarCallback listener;

    @Override
    public final void accept(Object input) {
        List list = (List) input;
        // A null list fails here with NullPointerException, before the callback is reached.
        list.size();
        listener.onSuccess(list);
    }

    public StarListResultConsumer(StarListActivity.StarCallback listener) {
        this.listener = listener;
    }
}
