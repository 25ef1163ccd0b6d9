package app.core;

import java.io.IOException;

/**
 * A read that would run past the end (or before the start) of a byte buffer.
 */
public final class BufferRangeException extends IOException {

    public BufferRangeException(int index, int length, int bufferLength) {
        super("Attempt to read from buffer using bytes from index " + index + " to "
                + (index + length - 1) + ", but the buffer is " + bufferLength + " bytes long");
    }
}
