/*
 * Casts the value to Throwable and reads its message without keeping it, so the error goes no
 * further.
 */
package app.core;

final class LogErrorConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
        ((Throwable) object).getMessage();
    }

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    public LogErrorConsumer() {
    }
}
