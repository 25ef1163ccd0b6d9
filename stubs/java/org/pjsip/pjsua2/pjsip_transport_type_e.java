package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsip_transport_type_e: transport types. Each constant carries the number the
 * native library uses for it.
 */
public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UNSPECIFIED(0),
    PJSIP_TRANSPORT_UDP(1),
    PJSIP_TRANSPORT_TCP(2),
    PJSIP_TRANSPORT_TLS(3),
    PJSIP_TRANSPORT_TLS6(131);

    private final int value;

    pjsip_transport_type_e(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsip_transport_type_e swigToEnum(int value) {
        for (pjsip_transport_type_e item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_transport_type_e.class + " with value " + value);
    }
}
