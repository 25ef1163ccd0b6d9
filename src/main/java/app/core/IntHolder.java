package app.core;

/**
 * Holder for a modifiable <code>int</code> value.
 */
public final class IntHolder {
    /**
     * Modifiable held value
     */
    public int value;

    /**
     * Create a new instance with the given int value.
     *
     * @param value initial value
     */
    public IntHolder(final int value) {
        this.value = value;
    }

    public static interface Callback {

        public void onBegin();

        public void onEnd();

        public void onError();

        public void onUpdate();
    }

    /**
     * Default <code>int</code> constants.
     */
    public static final class IntConstants {
        /**
         * VALUES also holds 1, which has no named constant, so values() returns four values: 1, 2,
         * 3 and 4.
         */
        public static final int STATE_A = 2, STATE_B = 3, STATE_C = 4;
        private static final int[] VALUES = new int[]{1, STATE_A, STATE_B, STATE_C};

        /**
         * Gets all <code>int</code> constants defined.
         *
         * @return clone of the array of all possible values
         */
        public static int[] values() {
            // The array is cloned so callers cannot change the shared VALUES array.
            return VALUES.clone();
        }

        protected IntConstants() { }
    }
}
