package app.core;

/**
 * The reactive buffer size under another name; see BufferSettings.
 */
public final class RingBufferConfig extends BufferSettings {
    private RingBufferConfig() {
    }
}
