/*
 * Shared consumer that discards every value, used for example to ignore errors in the call-log
 * stream.
 */
package app.core;

final class NoOpConsumer11 implements Consumer {

    public static final NoOpConsumer11 INSTANCE = new NoOpConsumer11();

    public NoOpConsumer11() {
    }

    @Override
    public void accept(Object v) {
    }
}
