/*
 * Transfer states, each with a fixed int code that Transfer writes to a parcel and fromCode maps
 * back.
 */
package app.core;

public enum  TransferState {
    DOWNLOAD_PENDING(0),
    DOWNLOAD_TRANSFERRING(1),
    LOCAL(2),
    DOWNLOAD_IN_QUEUE(3),
    UPLOAD_PENDING(4),
    UPLOAD_TRANSFERRING(5),
    UPLOAD_IN_QUEUE(6),
    UNKNOWN(-1);

    /**
     * Public and not final, so assigning it changes the code parcels carry for that state.
     */
    public int code;

    TransferState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Reverse of code for 0 to 6 and -1; any other value, such as 7, throws
     * IllegalArgumentException instead of returning UNKNOWN.
     */
    public static TransferState fromCode(int code) {
        switch (code) {
            case 0:
                return DOWNLOAD_PENDING;
            case 1:
                return DOWNLOAD_TRANSFERRING;
            case 2:
                return LOCAL;
            case 3:
                return DOWNLOAD_IN_QUEUE;
            case 4:
                return UPLOAD_PENDING;
            case 5:
                return UPLOAD_TRANSFERRING;
            case 6:
                return UPLOAD_IN_QUEUE;
            case -1:
                return UNKNOWN;
        }
        throw new IllegalArgumentException("invalid code");
    }
}
