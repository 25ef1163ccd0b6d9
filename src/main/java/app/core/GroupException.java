/*
 * Exception for group operations that holds either a plain message or a numeric code, a sub-code
 * and a participant list.
 */
package app.core;

import java.util.ArrayList;

public final class GroupException extends Exception {

    public int code;
    public int subCode;
    public ArrayList participants;

    public GroupException(String message) { super(message); }

    /**
     * This constructor sets no message, so getMessage returns null and callers must read code and
     * subCode instead.
     */
    public GroupException(int code, int subCode, ArrayList participants) {
        this.code = code;
        this.subCode = subCode;
        this.participants = participants;
    }
}
