/*
 * Wraps a mutable int in a public field, and adds Mode, a set of codes 1 to 4 under numbered and
 * descriptive names, and Listener, a four-callback interface.
 */
package app.core;

public final class IntHolder2 {
    public int value;

    public IntHolder2(int value) {
        this.value = value;
    }

    public static final class Mode {
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
        /**
         * The descriptive names below are aliases for these same four codes, so values() returns
         * four entries.
         */
        private static final int[] VALUES = {1, 2, 3, 4};

        /** The broadcast attachment's outcomes, under the names the draft manager uses. */
        public static final int FEATURE_DISABLED = MODE_1;
        public static final int INVALID_TYPE = MODE_2;
        public static final int INVALID_FILE = MODE_3;
        public static final int UNKNOWN_ERROR = MODE_4;

        // Copy of all constants in declaration order
        public static int[] values() {
            // Returns a fresh copy each time, so a caller's edits never reach VALUES.
            return VALUES.clone();
        }

        protected Mode() {
        }
    }

    public interface Listener {
        void onFirst();

        void onSecond();

        void onThird();

        void onFourth();
    }
}
