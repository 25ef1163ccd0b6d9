/*
 * Carries an error code, message text and timestamp, with two nested definitions. Mode2 is a set
 * of int codes 1 to 14 under numbered and descriptive names, and Listener2 is a callback
 * interface. The shorter constructors chain into the full one, filling in an empty message and a
 * zero timestamp.
 */
package app.core;

public final class ErrorInfo {
    public int code;
    private String message;
    public long timestamp;

    public static final class Mode2 {
        public static final int MODE_1 = 1;
        public static final int MODE_10 = 10;
        public static final int MODE_11 = 11;
        public static final int MODE_12 = 12;
        public static final int MODE_13 = 13;
        public static final int MODE_14 = 14;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
        public static final int MODE_5 = 5;
        public static final int MODE_6 = 6;
        public static final int MODE_7 = 7;
        public static final int MODE_8 = 8;
        public static final int MODE_9 = 9;
        /**
         * Each descriptive name below is an alias for one of these codes, so values() yields 14
         * entries, not one per name.
         */
        private static final int[] VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

        /** The broadcast send's outcomes, under the names the draft manager uses. */
        public static final int EMPTY_MESSAGE = MODE_1;
        public static final int TEXT_TOO_LONG = MODE_2;
        public static final int NETWORK_ERROR = MODE_3;
        public static final int SERVER_ERROR = MODE_4;
        public static final int ATTACHMENT_INVALID = MODE_5;
        public static final int ATTACHMENT_EXPIRED = MODE_6;
        public static final int BAD_REQUEST = MODE_7;
        public static final int FORBIDDEN = MODE_8;
        public static final int PAYLOAD_TOO_LARGE = MODE_9;
        public static final int UNEXPECTED_STATUS = MODE_10;
        public static final int REQUEST_TOO_FAST = MODE_11;
        public static final int SERVER_BUSY = MODE_12;
        public static final int RATE_LIMITED = MODE_13;
        public static final int FEATURE_DISABLED = MODE_14;

        // Copy of all constants in declaration order
        public static int[] values() {
            // Cloning keeps a caller from changing the shared array that later calls return.
            return VALUES.clone();
        }

        /**
         * Mode2 only holds constants. The protected constructor limits instantiation to this
         * package and to subclasses.
         */
        protected Mode2() {
        }
    }

    /**
     * Declares fourteen callbacks, and onEvent6 and onEvent9 each also have an overload taking a
     * long.
     */
    public interface Listener2 {
        void onEvent1();

        void onEvent10();

        void onEvent11();

        void onEvent12();

        void onEvent2();

        void onEvent3();

        void onEvent4();

        void onEvent5();

        void onEvent6();

        void onEvent6(long j);

        void onEvent7();

        void onEvent8();

        void onEvent9();

        void onEvent9(long j);
    }

    /**
     * For example, ErrorInfo(5) gives code 5, message "" and timestamp 0.
     */
    public ErrorInfo(int code) {
        this(code, "");
    }

    private ErrorInfo(int code, String message) {
        this(code, message, 0);
    }

    public ErrorInfo(int code, String message, long timestamp) {
        this.code = code;
        this.message = message;
        this.timestamp = timestamp;
    }
}
