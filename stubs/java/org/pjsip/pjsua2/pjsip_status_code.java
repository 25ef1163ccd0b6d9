package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsip_status_code: SIP status codes. Each constant carries the number the
 * native library uses for it.
 */
public enum pjsip_status_code {
    PJSIP_SC_NULL(0),
    PJSIP_SC_TRYING(100),
    PJSIP_SC_RINGING(180),
    PJSIP_SC_PROGRESS(183),
    PJSIP_SC_OK(200),
    PJSIP_SC_REQUEST_TIMEOUT(408),
    PJSIP_SC_BUSY_HERE(486),
    PJSIP_SC_REQUEST_TERMINATED(487),
    PJSIP_SC_NOT_ACCEPTABLE_HERE(488),
    PJSIP_SC_DECLINE(603);

    private final int value;

    pjsip_status_code(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsip_status_code swigToEnum(int value) {
        for (pjsip_status_code item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_status_code.class + " with value " + value);
    }
}
