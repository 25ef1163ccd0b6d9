package app.core;

public enum SendStatus {

    /**
     * Codes are not ordinals: NONE has ordinal 0 but code -1. Store codes, never ordinals.
     */
    NONE(-1),

    PENDING(0),

    SUCCEEDED(1),

    FAILED(2);

    public int code;

    /**
     * Creates a new instance.
     *
     * @param code the numeric value
     */
    private SendStatus(int code) {
        this.code = code;
    }

    /**
     * Obtains the numeric value of the enumerated value.
     *
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * Obtains the enumerated value from its numeric value.
     *
     * @param code the input value
     * @return the enumerated value
     */
    public static SendStatus fromCode(int code) {
        // Inverse of getCode for the four defined codes.
        switch (code) {
            case -1:
                return NONE;
            case 0:
                return PENDING;
            case 1:
                return SUCCEEDED;
            case 2:
                return FAILED;
            default:
                // Any other code, e.g. 3, is rejected rather than mapped to NONE.
                throw new IllegalArgumentException("invalid code");
        }
    }

}
