/*
 * Reads the message of the Throwable it receives and discards it, so the error is absorbed here.
 */
package app.core;

final class ReportErrorConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
        ((Throwable) object).getMessage();
    }

    public static final ReportErrorConsumer INSTANCE = new ReportErrorConsumer();

    public ReportErrorConsumer() {
    }
}
