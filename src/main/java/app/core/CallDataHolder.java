package app.core;

/**
 * Package-private fields. count starts at zero and the other fields keep Java defaults.
 */
public final class CallDataHolder {
    String displayName;
    boolean enabled;
    String name;
    String number;
    byte[] data;
    int count;

    public CallDataHolder() {
        count = 0;
    }
}
