package app.core;

// Reads the throwable's message; the result is discarded.
public final class ThrowableMessageAcceptorAlt implements Consumer {
    /**
     * Stateless shared instance; a non-Throwable argument throws ClassCastException.
     */
    public static final ThrowableMessageAcceptorAlt INSTANCE = new ThrowableMessageAcceptorAlt();

    @Override
    public final void accept(Object obj) {
        ((Throwable) obj).getMessage();
    }
}
