/*
 * Numeric status codes for media handling, each constant tied to one int from 0 to 4.
 */
package app.core;

public enum MediaStatusCode
{
    OK(0),
    UNSUPPORTED_MEDIA_TYPE(1),
    UNSUPPORTED_MEDIA_SIZE(2),
    FILE_NOT_FOUND(3),
    BROKEN_FILE(4);

    public int code;

    MediaStatusCode(int code)
    {
        this.code = code;
    }

    /**
     * Reverse lookup from an int to its constant, e.g. 3 gives FILE_NOT_FOUND, while any value
     * outside 0 to 4 throws IllegalArgumentException.
     */
    public static MediaStatusCode fromCode(int code)
    {
        switch(code)
        {
            case 0: return OK;
            case 1: return UNSUPPORTED_MEDIA_TYPE;
            case 2: return UNSUPPORTED_MEDIA_SIZE;
            case 3: return FILE_NOT_FOUND;
            case 4: return BROKEN_FILE;
        }
        throw new IllegalArgumentException("invalid code");
    }
}
