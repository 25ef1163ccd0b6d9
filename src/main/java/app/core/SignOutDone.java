package app.core;

/**
 * End of a sign-out; nothing to do.
 */
final class SignOutDone implements Action {
    public static final SignOutDone INSTANCE = new SignOutDone();

    @Override
    public final void run() {
    }
}
