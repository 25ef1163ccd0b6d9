package app.core;

/**
 * The case numbers of the group screen's switch over a 1-based group error code.
 */
public final class ErrorCodeSwitchMap {
    /** Code 7 (any other failure) has no case of its own. */
    public static final int[] CODES = {1, 2, 3, 4, 5, 6, 0};

    private ErrorCodeSwitchMap() {
    }
}
