package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjmedia_srtp_use: SRTP use. Each constant carries the number the
 * native library uses for it.
 */
public enum pjmedia_srtp_use {
    PJMEDIA_SRTP_DISABLED(0),
    PJMEDIA_SRTP_OPTIONAL(1),
    PJMEDIA_SRTP_MANDATORY(2);

    private final int value;

    pjmedia_srtp_use(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjmedia_srtp_use swigToEnum(int value) {
        for (pjmedia_srtp_use item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjmedia_srtp_use.class + " with value " + value);
    }
}
