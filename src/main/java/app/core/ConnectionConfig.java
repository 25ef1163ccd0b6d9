package app.core;

/**
 * Which applet slot of the smart card the client talks to.
 */
public enum ConnectionConfig {
    SLOT_1((byte) 1),
    SLOT_2((byte) 2),
    SLOT_3((byte) 3);

    public final byte appletId;

    ConnectionConfig(byte appletId) {
        this.appletId = appletId;
    }

    /** The slot with that number; slot 1 for any other. */
    public static ConnectionConfig forSlot(int slot) {
        for (ConnectionConfig config : values()) {
            if (config.appletId == slot)
                return config;
        }
        return SLOT_1;
    }
}
