/*
 * Lifecycle states of a message's delivery, each with an int code used when a StatefulMessageImpl
 * is parcelled.
 */
package app.core;

public enum DeliveryState {
    NONE(0),

    PENDING(1),

    SENT(2),

    RECEIVED(3),

    READ(4),

    FAILED(-1);

    public int code;

    DeliveryState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Codes 0 to 4 map in declaration order and -1 maps to FAILED; any other value throws
     * IllegalArgumentException.
     */
    public static DeliveryState fromCode(int code) {
        switch (code) {
            case -1:
                return FAILED;

            case 0:
                return NONE;

            case 1:
                return PENDING;

            case 2:
                return SENT;

            case 3:
                return RECEIVED;

            case 4:
                return READ;

            default:
                throw new IllegalArgumentException("invalid code");
        }
    }

}
