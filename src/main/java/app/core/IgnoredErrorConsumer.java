/*
 * Casts the input to Throwable and reads its message, returning nothing; any other input type
 * throws ClassCastException.
 */
package app.core;

final class IgnoredErrorConsumer implements Consumer {
    public static final IgnoredErrorConsumer INSTANCE = new IgnoredErrorConsumer();

    @Override
    public final void accept(Object input) {
        ((Throwable) input).getMessage();
    }

    public IgnoredErrorConsumer() {}
}
