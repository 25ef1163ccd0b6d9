package app.core;

/**
 * rx's Exceptions.propagate under the two names its callers throw with.
 */
public final class Exceptions {

    private Exceptions() {
    }

    public static RuntimeException propagate(Throwable error) {
        return rx.exceptions.Exceptions.propagate(error);
    }

    public static RuntimeException wrap(Throwable error) {
        return rx.exceptions.Exceptions.propagate(error);
    }
}
