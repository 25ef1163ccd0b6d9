/*
 * Singleton error consumer that casts its input to Throwable and reads the message without
 * forwarding or rethrowing it.
 */
package app.core;

final class IgnoreErrorHandler implements Consumer {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public final void accept(Object obj) {
        Throwable t = (Throwable) obj;
        t.getMessage();
    }

    public IgnoreErrorHandler() {
    }
}
