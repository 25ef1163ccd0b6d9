/*
 * A Consumer whose accept ignores its argument. The optional message string is only stored by the
 * constructor, and INSTANCE stores null.
 */
package app.core;

final class IgnoringConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
    }

    public static final IgnoringConsumer INSTANCE = new IgnoringConsumer();

    private final String message;

    public IgnoringConsumer() {
        this.message = null;
    }

    public IgnoringConsumer(String message) {
        this.message = message;
    }
}
