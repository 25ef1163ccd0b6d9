package app.core;

/**
 * Completion callbacks shared by chains that do nothing on completion.
 */
public final class CallbackActions {
    private static final NoAction NONE = new NoAction();

    private CallbackActions() {
    }

    public static NoAction none() {
        return NONE;
    }

    public static final class NoAction implements Action {
        @Override
        public void run() {
        }
    }
}
