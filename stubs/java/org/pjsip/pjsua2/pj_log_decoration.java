package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pj_log_decoration: log line decorations (bits). Each constant carries the number the
 * native library uses for it.
 */
public enum pj_log_decoration {
    PJ_LOG_HAS_NEWLINE(2),
    PJ_LOG_HAS_CR(4);

    private final int value;

    pj_log_decoration(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pj_log_decoration swigToEnum(int value) {
        for (pj_log_decoration item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pj_log_decoration.class + " with value " + value);
    }
}
