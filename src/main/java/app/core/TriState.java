package app.core;

/**
 * Three states numbered 1 to 3, the way the switch tables read them.
 */
final class TriState {
    static final int FIRST = 1;
    static final int SECOND = 2;
    static final int THIRD = 3;

    private static final int[] VALUES = {FIRST, SECOND, THIRD};

    private TriState() {
    }

    static int[] values() {
        return VALUES.clone();
    }
}
