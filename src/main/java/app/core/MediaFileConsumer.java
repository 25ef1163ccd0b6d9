/*
 * Reports each emitted value to the listener's onSuccess as a File; a value of any other type
 * fails the cast.
 */
package app.core;


import java.io.File;

public final class MediaFileConsumer implements ValueHandler {
    private final ResultCallback2 listener;

    @Override
    public final void handle(Object p1) {
        this.listener.onSuccess(((File)p1));
    }

    public MediaFileConsumer(final ResultCallback2 listener) {
        this.listener = listener;
    }
}
