/*
 * Consumer that casts each input to List and passes it to ResultCallback2.onSuccess;
 * ThrowableForwarder covers the error side.
 */
package app.core;

import java.util.List;

final class ListForwarder implements Consumer {
    private final ResultCallback2 target;

    @Override
    public final void accept(Object input) {
        target.onSuccess((List) input);
    }

    public ListForwarder(ResultCallback2 resultCallback) {
        this.target = resultCallback;
    }
}
