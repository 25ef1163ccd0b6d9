package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG enum pjmedia_dir: media directions. Each constant carries the number the
 * native library uses for it.
 */
public enum pjmedia_dir {
    PJMEDIA_DIR_NONE(0),
    PJMEDIA_DIR_ENCODING(1),
    PJMEDIA_DIR_DECODING(2),
    PJMEDIA_DIR_ENCODING_DECODING(3);

    private final int value;

    pjmedia_dir(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    /**
     * The constant with the given number; throws IllegalArgumentException for an unknown one.
     */
    public static pjmedia_dir swigToEnum(int value) {
        for (pjmedia_dir item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + pjmedia_dir.class + " with value " + value);
    }
}
