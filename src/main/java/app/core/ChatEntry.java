/*
 * Holds one chat's title, address, audience and timestamp in public mutable fields, with a nested
 * enum that maps the audience to the integer codes 0 to 2 and back.
 */
package app.core;

public final class ChatEntry
{
    public String title;
    public String address;
    public Audience scope;
    public long timestamp;

    public ChatEntry(String aTitle, String aAddress, Audience aScope, long aTimestamp)
    {
        this.title = aTitle;
        this.address = aAddress;
        this.scope = aScope;
        this.timestamp = aTimestamp;
    }

    public enum Audience {
        PRIVATE(0),
        GROUP(1),
        BROADCAST(2);

        public int code;

        Audience(int aCode)
        {
            this.code = aCode;
        }

        /**
         * Inverse of code; any value outside 0 to 2 throws IllegalArgumentException rather than
         * falling back to a default.
         */
        public static Audience fromCode(int aCode)
        {
            switch (aCode) {
                case 0:
                    return Audience.PRIVATE;
                case 1:
                    return Audience.GROUP;
                case 2:
                    return Audience.BROADCAST;
            }
            throw new IllegalArgumentException("invalid code");
        }
    }
}
