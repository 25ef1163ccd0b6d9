/*
 * Tags a message as incoming, outgoing or unknown, plus a marker for the unread divider, each with
 * an integer code.
 */
package app.core;

public enum MessageDirection {

    UNREAD_DIVIDER(-2),
    UNKNOWN(-1),
    INCOMING(0),
    OUTGOING(1);

    public int code;

    MessageDirection(int aCode) {
        this.code = aCode;
    }

    public final int getCode() {
        return code;
    }

    public static MessageDirection fromCode(int code) {
        switch (code) {
            case -2:
                return MessageDirection.UNREAD_DIVIDER;
            case 0:
                return MessageDirection.INCOMING;
            case 1:
                return MessageDirection.OUTGOING;
            // Covers -1 and every other unlisted code, so unknown input never throws.
            default:
                return UNKNOWN;
        }
    }
}
