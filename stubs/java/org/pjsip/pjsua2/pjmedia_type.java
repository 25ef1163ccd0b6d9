package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjmedia_type: media types. Each constant carries the number the
 * native library uses for it.
 */
public enum pjmedia_type {
    PJMEDIA_TYPE_NONE(0),
    PJMEDIA_TYPE_AUDIO(1),
    PJMEDIA_TYPE_VIDEO(2);

    private final int value;

    pjmedia_type(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjmedia_type swigToEnum(int value) {
        for (pjmedia_type item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjmedia_type.class + " with value " + value);
    }
}
