/*
 * Membership states for a room, each carrying an int code written to a Room's Parcel.
 */
package app.core;

public enum MembershipState {
    JOINED(0),

    UNKNOWN(1),

    LEFT(2),

    DIRTY(3),

    UPDATING(4),

    DELETED(5);

    public int code;

    MembershipState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * Codes 0 to 5 map to the constants in declaration order; any other value throws
     * IllegalArgumentException.
     */
    public static MembershipState fromCode(int code) {
        switch (code) {
            case 0:
                return JOINED;

            case 1:
                return UNKNOWN;

            case 2:
                return LEFT;

            case 3:
                return DIRTY;

            case 4:
                return UPDATING;

            case 5:
                return DELETED;

            default:
                throw new IllegalArgumentException("invalid code");
        }
    }

}
