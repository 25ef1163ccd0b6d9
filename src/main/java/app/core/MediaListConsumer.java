/*
 * Casts the input to List and calls size before passing it to the listener's onSuccess, so a null
 * input throws NullPointerException first.
 */
package app.core;


import java.util.List;

public final class MediaListConsumer implements Consumer {
    private final ResultCallback2 listener;

    @Override
    public final void accept(Object input) {
        List list = (List) input;
        list.size();
        listener.onSuccess(list);
    }

    public MediaListConsumer(ResultCallback2 listener) {
        this.listener = listener;
    }
}
