package app.core;

/**
 * Start value of a credentials lookup: the user name it is for.
 */
final class SaltSource implements java.util.concurrent.Callable<String> {
    private final String username;

    public SaltSource(String username) {
        this.username = username;
    }

    @Override
    public final String call() {
        return username;
    }
}
