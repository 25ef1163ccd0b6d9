package app.core;

/**
 * End of a sign-in chain; nothing to do.
 */
public final class SignInDone implements Action {
    public static final SignInDone INSTANCE = new SignInDone();

    @Override
    public final void run() {
    }
}
