package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsip_role_e: the side of a call: client (caller) or server (callee). Each constant carries the number the
 * native library uses for it.
 */
public enum pjsip_role_e {
    PJSIP_ROLE_UAC(0),
    PJSIP_ROLE_UAS(1);

    private final int value;

    pjsip_role_e(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsip_role_e swigToEnum(int value) {
        for (pjsip_role_e item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_role_e.class + " with value " + value);
    }
}
