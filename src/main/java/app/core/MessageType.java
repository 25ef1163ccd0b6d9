/*
 * Enumerates message kinds, each with a stable int code used when parcelling MessageItem, plus two
 * flags. The negative codes are the non-message rows (unread divider, date, event) and have both
 * flags false; text, SMS and media have both true; call entries are displayable but not replyable.
 * fromCode maps a code back and rejects anything outside -3 to 6.
 */
package app.core;

public enum MessageType
{
    UNREAD_DIVIDER(-3, false, false),
    DATE(-2, false, false),
    EVENT(-1, false, false),
    TEXT(0, true, true),
    SMS(1, true, true),
    MEDIA(2, true, true),
    CALL_INCOMING_MISSED(3, true, false),
    CALL_INCOMING(4, true, false),
    CALL_OUTGOING_CANCELLED(5, true, false),
    CALL_OUTGOING(6, true, false);
    public final int code;
    public final boolean displayable;
    public final boolean replyable;

    public final int getCode() {
        return this.code;
    }

    private MessageType(final int code, final boolean displayable, final boolean replyable) {
        this.code = code;
        this.displayable = displayable;
        this.replyable = replyable;
    }

    /**
     * Switches on the same codes given to the constants above; an unknown code throws
     * IllegalArgumentException instead of returning null, so a new constant also needs its case
     * here.
     */
    public static MessageType fromCode(final int n) {
        switch (n) {
            case -3: {
                return MessageType.UNREAD_DIVIDER;
            }
            case -2: {
                return MessageType.DATE;
            }
            case -1: {
                return MessageType.EVENT;
            }
            case 0: {
                return MessageType.TEXT;
            }
            case 1: {
                return MessageType.SMS;
            }
            case 2: {
                return MessageType.MEDIA;
            }
            case 3: {
                return MessageType.CALL_INCOMING_MISSED;
            }
            case 4: {
                return MessageType.CALL_INCOMING;
            }
            case 5: {
                return MessageType.CALL_OUTGOING_CANCELLED;
            }
            case 6: {
                return MessageType.CALL_OUTGOING;
            }
            default: {
                throw new IllegalArgumentException("invalid code");
            }
        }
    }
}
