package app.core;

/**
 * Ignores a sign-in's result: the outcome reaches the screens as a state broadcast.
 */
public final class SignInNext implements Consumer {
    public static final SignInNext INSTANCE = new SignInNext();

    @Override
    public final void accept(Object value) {
    }
}
