/*
 * Holds a public mutable int, a lifecycle listener interface with start, stop, pause and resume
 * callbacks, and the mode constants one through four. Callers get the modes as a copy of the
 * internal array.
 */
package app.core;

public final class StateHolder {
    public int value;

    public StateHolder (int value) {
        this.value = value;
    }

    public interface StateListener {
        void onStart ();
        void onStop ();
        void onPause ();
        void onResume ();
    }

    public static final class ModeConstants {
        protected ModeConstants () {

        }

        public static final int MODE_FIRST = 0x01;
        public static final int MODE_SECOND = 0x02;
        public static final int MODE_THIRD = 0x03;
        public static final int MODE_FOURTH = 0x04;

        /**
         * The order of this array is the order getModes returns.
         */
        private static final int modes[] = {
            MODE_FIRST,
            MODE_SECOND,
            MODE_THIRD,
            MODE_FOURTH
        };

        public static int [] getModes () {
            // Returns a clone, so a caller that changes the returned array does not alter the
            // shared constants.
            return modes.clone ();
        }
    }
}
