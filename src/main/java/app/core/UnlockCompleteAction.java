package app.core;

/**
 * Nothing to do once the screen-lock sign-in is turned off.
 */
public final class UnlockCompleteAction implements Action {
    public static final UnlockCompleteAction INSTANCE = new UnlockCompleteAction();

    @Override
    public final void run() {
    }
}
