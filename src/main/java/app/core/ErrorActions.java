package app.core;

import rx.exceptions.OnErrorNotImplementedException;

/**
 * Error callbacks shared by chains that have no error path of their own.
 */
public final class ErrorActions {
    public static final RethrowAction RETHROW = new RethrowAction();

    private ErrorActions() {
    }

    /**
     * Rethrows the error, as rx does for a subscriber without an error callback.
     */
    public static final class RethrowAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            throw new OnErrorNotImplementedException(error);
        }
    }
}
