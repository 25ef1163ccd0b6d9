/*
 * Casts the input to Throwable and passes it to the listener's onError. The tag is stored
 * alongside the listener, and any other input type throws ClassCastException.
 */
package app.core;

final class TagErrorConsumer implements Consumer {
    private final String tag;
    private final ResultCallback2 listener;

    @Override
    public final void accept(Object input) {
        listener.onError((Throwable) input);
    }

    public TagErrorConsumer(String tag, ResultCallback2 listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
