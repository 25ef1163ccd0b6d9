package app.core;

// Reads the throwable's message; the result is discarded.
public final class ThrowableMessageAcceptor implements Consumer {
    /**
     * Stateless shared instance; a non-Throwable argument throws ClassCastException.
     */
    public static final ThrowableMessageAcceptor INSTANCE = new ThrowableMessageAcceptor();

    @Override
    public final void accept(Object obj) {
        ((Throwable) obj).getMessage();
    }
}
