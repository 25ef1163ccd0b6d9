package app.core;

/**
 * Ignores the result of a sign-out: its outcome reaches the screens as a state broadcast.
 */
final class SignOutNext implements Consumer {
    public static final SignOutNext INSTANCE = new SignOutNext();

    @Override
    public final void accept(Object value) {
    }
}
