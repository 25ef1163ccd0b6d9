/*
 * Maps forwarding modes to the integer codes 0 to 2 and back.
 */
package app.core;

public enum ForwardMode {
    NONE(0),
    FORWARD(1),
    FORWARD_WITH_EDIT(2);

    public final int code;

    ForwardMode(int aCode) { this.code = aCode; }

    public static ForwardMode fromCode(int aCode)
    {
        switch (aCode) {
            case 0:
                return NONE;
            case 1:
                return FORWARD;
            case 2:
                return FORWARD_WITH_EDIT;
        }
        // Any code other than 0, 1 or 2 yields NONE.
        return NONE;
    }
}
