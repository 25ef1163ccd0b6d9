package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsip_inv_state: SIP invite session states. Each constant carries the number the
 * native library uses for it.
 */
public enum pjsip_inv_state {
    PJSIP_INV_STATE_NULL(0),
    PJSIP_INV_STATE_CALLING(1),
    PJSIP_INV_STATE_INCOMING(2),
    PJSIP_INV_STATE_EARLY(3),
    PJSIP_INV_STATE_CONNECTING(4),
    PJSIP_INV_STATE_CONFIRMED(5),
    PJSIP_INV_STATE_DISCONNECTED(6);

    private final int value;

    pjsip_inv_state(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsip_inv_state swigToEnum(int value) {
        for (pjsip_inv_state item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_inv_state.class + " with value " + value);
    }
}
