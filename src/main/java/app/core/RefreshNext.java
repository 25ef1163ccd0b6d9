package app.core;

/**
 * Ignores the result of an SSO refresh: its outcome reaches the screens as a state broadcast.
 */
final class RefreshNext implements Consumer {
    public static final RefreshNext INSTANCE = new RefreshNext();

    @Override
    public final void accept(Object value) {
    }
}
