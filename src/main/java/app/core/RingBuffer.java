package app.core;

/**
 * The reactive buffer size under another name; see BufferSettings.
 */
public final class RingBuffer extends BufferSettings {
    private RingBuffer() {
    }
}
