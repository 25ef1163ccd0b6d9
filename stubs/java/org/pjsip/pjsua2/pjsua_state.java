package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsua_state: states of the library. Each constant carries the number the
 * native library uses for it.
 */
public enum pjsua_state {
    PJSUA_STATE_NULL(0),
    PJSUA_STATE_CREATED(1),
    PJSUA_STATE_INIT(2),
    PJSUA_STATE_STARTING(3),
    PJSUA_STATE_RUNNING(4),
    PJSUA_STATE_CLOSING(5);

    private final int value;

    pjsua_state(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsua_state swigToEnum(int value) {
        for (pjsua_state item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsua_state.class + " with value " + value);
    }
}
