package app.core;

/**
 * End of an SSO refresh; nothing to do.
 */
final class RefreshDone implements Action {
    public static final RefreshDone INSTANCE = new RefreshDone();

    @Override
    public final void run() {
    }
}
