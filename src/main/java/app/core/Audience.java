/*
 * Three audience kinds, each tied to an int code for storage and parcelling.
 */
package app.core;

public enum Audience {
    PRIVATE(0),

    GROUP(1),

    BROADCAST(2);

    public int code;

    Audience(int value) {
        code = value;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Maps 0, 1 and 2 back to their constants; any other code throws IllegalArgumentException.
     */
    public static Audience fromCode(int code) {
        switch (code) {
            case 0:
                return PRIVATE;
            case 1:
                return GROUP;
            case 2:
                return BROADCAST;
        }
        throw new IllegalArgumentException("invalid code");

    }

}
