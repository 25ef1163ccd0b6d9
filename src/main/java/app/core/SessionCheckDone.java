package app.core;

/**
 * End of a session check; nothing to do.
 */
final class SessionCheckDone implements Action {
    public static final SessionCheckDone INSTANCE = new SessionCheckDone();

    @Override
    public final void run() {
    }
}
