/*
 * Takes a Throwable, calls getMessage and discards the result, so the error stops here.
 */
package app.core;

final class ErrorMessageConsumer2 implements Consumer {

    @Override
    public final void accept(Object object) {
        ((Throwable) object).getMessage();
    }

    public static final ErrorMessageConsumer2 INSTANCE = new ErrorMessageConsumer2();

    public ErrorMessageConsumer2() {
    }
}
