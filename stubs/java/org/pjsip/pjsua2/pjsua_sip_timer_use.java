package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsua_sip_timer_use: SIP session timer use. Each constant carries the number the
 * native library uses for it.
 */
public enum pjsua_sip_timer_use {
    PJSUA_SIP_TIMER_INACTIVE(0),
    PJSUA_SIP_TIMER_OPTIONAL(1),
    PJSUA_SIP_TIMER_REQUIRED(2),
    PJSUA_SIP_TIMER_ALWAYS(3);

    private final int value;

    pjsua_sip_timer_use(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsua_sip_timer_use swigToEnum(int value) {
        for (pjsua_sip_timer_use item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsua_sip_timer_use.class + " with value " + value);
    }
}
