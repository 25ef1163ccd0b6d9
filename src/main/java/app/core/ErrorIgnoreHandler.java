/*
 * Error consumer that casts its input to Throwable and reads the message, doing nothing else with
 * it.
 */
package app.core;

final class ErrorIgnoreHandler implements Consumer {
    public static final ErrorIgnoreHandler INSTANCE = new ErrorIgnoreHandler();

    @Override
    public final void accept(Object obj) {
        Throwable t = (Throwable) obj;
        t.getMessage();
    }

    public ErrorIgnoreHandler() {
    }
}
