package app.core;

/**
 * Start value of a credentials lookup: the user name it is for.
 */
final class SingleSource implements java.util.concurrent.Callable<String> {
    private final String username;

    public SingleSource(String username) {
        this.username = username;
    }

    @Override
    public final String call() {
        return username;
    }
}
