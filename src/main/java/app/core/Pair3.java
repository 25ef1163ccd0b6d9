package app.core;

/**
 * The outcome of one operation: success with its value in first, or failure with its reason in
 * second.
 */
public final class Pair3<F, S> {

    public final boolean success;

    public final F first;

    public final S second;

    public Pair3(boolean success, F first, S second) {
        this.success = success;
        this.first = first;
        this.second = second;
    }

    /**
     * The value of a success that carries no data.
     */
    public static final class Placeholder {
    }
}
