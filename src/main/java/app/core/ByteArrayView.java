/*
 * BinaryReader over a fixed in-memory array: bounds are checked against the array length, and
 * reads copy bytes out of it.
 */
package app.core;

/**
 * Reader implementation backed by a byte array in memory.
 */
public final class ByteArrayView extends BinaryReader {
    private final byte[] data;

    public ByteArrayView(byte[] data) {
        // A null array is rejected at construction, so later reads never see a missing buffer.
        if ((this.data = data) == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public final long getPosition() {
        return data.length;
    }

    @Override
    protected final byte peekByte(int i) {
        return data[i];
    }

    @Override
    protected final void ensureAvailable(int i, int length) throws BufferRangeException {
        boolean inRange;
        if (length < 0 || i < 0) {
            inRange = false;
        } else {
            // Long arithmetic keeps the sum from wrapping: offset Integer.MAX_VALUE with length 2
            // gives 2147483648, which fails the check instead of going negative. A zero length
            // passes for any offset up to the array length.
            inRange = ((long) i) + ((long) length) - 1 < ((long) data.length);
        }
        if (!inRange) {
            throw new BufferRangeException(i, length, data.length);
        }
    }

    @Override
    protected final boolean hasRange(int i, int length) {
        boolean inRange;
        if (length < 0 || i < 0) {
            inRange = false;
        } else {
            inRange = ((long) i) + ((long) length) - 1 < ((long) data.length);
        }
        return inRange;
    }

    @Override
    public final byte[] readBytes(int i, int length) throws BufferRangeException {
        ensureAvailable(i, length);
        byte[] bytes = new byte[length];
        // Returns a fresh copy, so callers cannot alter the backing array through the result.
        System.arraycopy(data, i, bytes, 0, length);
        return bytes;
    }
}
