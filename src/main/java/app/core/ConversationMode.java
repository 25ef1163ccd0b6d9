/*
 * Notification mode with an int code; fromValue maps 1 to NORMAL, 2 to MUTE and any other value,
 * such as 0 or 7, to UNKNOWN.
 */
package app.core;

public enum ConversationMode {
    UNKNOWN(0),
    NORMAL(1),
    MUTE(2);
    
    public int value;

    private ConversationMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    public static ConversationMode fromValue(int i) {
        switch (i) {
            case 1:
                return NORMAL;
            case 2:
                return MUTE;
            default:
                return UNKNOWN;
        }
    }
}
