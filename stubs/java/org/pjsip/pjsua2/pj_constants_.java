package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pj_constants_: library constants. Each constant carries the number the
 * native library uses for it.
 */
public enum pj_constants_ {
    PJ_SUCCESS(0),
    PJ_TRUE(1),
    PJ_FALSE(0);

    private final int value;

    pj_constants_(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pj_constants_ swigToEnum(int value) {
        for (pj_constants_ item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pj_constants_.class + " with value " + value);
    }
}
