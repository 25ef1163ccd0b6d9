/*
 * Casts the input to Throwable and reads its message, returning nothing; any other input type
 * throws ClassCastException.
 */
package app.core;

final class SilentErrorConsumer implements Consumer {
    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    @Override
    public final void accept(Object input) {
        ((Throwable) input).getMessage();
    }

    public SilentErrorConsumer() {}
}
