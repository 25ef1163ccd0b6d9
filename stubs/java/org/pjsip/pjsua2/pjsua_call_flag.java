package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsua_call_flag: call flags (bits). Each constant carries the number the
 * native library uses for it.
 */
public enum pjsua_call_flag {
    PJSUA_CALL_INCLUDE_DISABLED_MEDIA(8);

    private final int value;

    pjsua_call_flag(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsua_call_flag swigToEnum(int value) {
        for (pjsua_call_flag item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsua_call_flag.class + " with value " + value);
    }
}
