package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjsua_ipv6_use: IPv6 use for media. Each constant carries the number the
 * native library uses for it.
 */
public enum pjsua_ipv6_use {
    PJSUA_IPV6_DISABLED(0),
    PJSUA_IPV6_ENABLED(1);

    private final int value;

    pjsua_ipv6_use(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjsua_ipv6_use swigToEnum(int value) {
        for (pjsua_ipv6_use item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsua_ipv6_use.class + " with value " + value);
    }
}
