package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsip_ssl_method: TLS protocol versions. Each constant carries the number the
 * native library uses for it.
 */
public enum pjsip_ssl_method {
    PJSIP_SSL_UNSPECIFIED_METHOD(0),
    PJSIP_TLSV1_2_METHOD(1);

    private final int value;

    pjsip_ssl_method(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsip_ssl_method swigToEnum(int value) {
        for (pjsip_ssl_method item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_ssl_method.class + " with value " + value);
    }
}
