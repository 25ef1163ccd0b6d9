package app.core;

/**
 * Holds no state, so the one shared INSTANCE can serve every caller.
 */
final class EmptyCompletion implements Action {
    public static final EmptyCompletion INSTANCE = new EmptyCompletion();

    @Override
    public final void onCompleted() {
        // No-op
    }

    public EmptyCompletion() {
    }
}
