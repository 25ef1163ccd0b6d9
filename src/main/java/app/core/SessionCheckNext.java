package app.core;

/**
 * Ignores the result of a session check: its outcome reaches the screens as a state broadcast.
 */
final class SessionCheckNext implements Consumer {
    public static final SessionCheckNext INSTANCE = new SessionCheckNext();

    @Override
    public final void accept(Object value) {
    }
}
