/*
 * An error consumer that calls getMessage on the Throwable and drops the result, ending the error
 * there.
 */
package app.core;

final class LoggingErrorConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
        ((Throwable) object).getMessage();
    }

    public static final LoggingErrorConsumer INSTANCE = new LoggingErrorConsumer();

    public LoggingErrorConsumer() {
    }
}
