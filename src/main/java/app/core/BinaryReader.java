/*
 * Decodes bits, integers, 16.16 fixed-point values and strings from a byte source that subclasses
 * supply through peekByte, readBytes and the range hooks. Each multi-byte reader calls
 * ensureAvailable for its full width before peeking. It then joins the bytes in the order chosen
 * by bigEndian. Each byte is masked so that sign extension of Java's signed byte cannot spill into
 * the higher bits.
 */
package app.core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class BinaryReader {
    /**
     * Shared by every multi-byte read; the constructor sets it to true, and changing it reverses
     * the byte order for all later reads.
     */
    public boolean bigEndian;

    public BinaryReader() {
        this.bigEndian = true;
    }

    /**
     * Bit positions count from the start of the data, with bit 0 as the least significant:
     * position 13 reads byte 1, bit 5.
     */
    public final boolean readBit(int bitPosition) throws IOException {
        int position = bitPosition / 8;
        int bit = bitPosition % 8;
        ensureAvailable(position, 1);
        return ((peekByte(position) >> bit) & 1) == 1;
    }

    public final short readUnsignedByte(int position) throws IOException {
        ensureAvailable(position, 1);
        return (short) (peekByte(position) & 255);
    }

    public final byte readByte(int position) throws IOException {
        ensureAvailable(position, 1);
        return peekByte(position);
    }

    public final int readUnsignedShort(int position) throws IOException {
        ensureAvailable(position, 2);
        // The masks 65280 and 255 undo sign extension: byte 0xFF peeks as -1, shifts to -256 and
        // masks to 65280. Bytes 0x12 0x34 give 4660 big-endian and 13330 little-endian.
        return this.bigEndian ? ((peekByte(position) << 8) & 65280) | (peekByte(position + 1) & 255) : ((peekByte(position + 1) << 8) & 65280) | (peekByte(position) & 255);
    }

    public final short readShort(int position) throws IOException {
        ensureAvailable(position, 2);
        // Bytes are joined as in the unsigned read, then the cast to short reinterprets the top
        // bit: big-endian bytes 0xFF 0xFE give 65534, which becomes -2.
        return this.bigEndian ? (short) (((peekByte(position) << 8) & 65280) | (peekByte(position + 1) & 255)) : (short) (((peekByte(position + 1) << 8) & 65280) | (peekByte(position) & 255));
    }

    public final int readUInt24(int position) throws IOException {
        ensureAvailable(position, 3);
        return this.bigEndian ? ((peekByte(position) << 16) & 16711680) | ((peekByte(position + 1) << 8) & 65280) | (peekByte(position + 2) & 255) : ((peekByte(position + 2) << 16) & 16711680) | ((peekByte(position + 1) << 8) & 65280) | (peekByte(position) & 255);
    }

    public final long readUInt32(int position) throws IOException {
        ensureAvailable(position, 4);
        // The result is a long so the full unsigned range up to 4294967295 fits. Each byte is
        // widened to long before shifting, so a high top byte does not turn into a negative int.
        return this.bigEndian ? ((((long) peekByte(position)) << 24) & 4278190080L) | ((((long) peekByte(position + 1)) << 16) & 16711680) | ((((long) peekByte(position + 2)) << 8) & 65280) | (((long) peekByte(position + 3)) & 255) : ((((long) peekByte(position + 3)) << 24) & 4278190080L) | ((((long) peekByte(position + 2)) << 16) & 16711680) | ((((long) peekByte(position + 1)) << 8) & 65280) | (((long) peekByte(position)) & 255);
    }

    public final int readInt32(int position) throws IOException {
        ensureAvailable(position, 4);
        // The top mask -16777216 keeps the highest byte in bits 24 to 31, so a leading byte of
        // 0x80 or more gives a negative signed result.
        return this.bigEndian ? ((peekByte(position) << 24) & -16777216) | ((peekByte(position + 1) << 16) & 16711680) | ((peekByte(position + 2) << 8) & 65280) | (peekByte(position + 3) & 255) : ((peekByte(position + 3) << 24) & -16777216) | ((peekByte(position + 2) << 16) & 16711680) | ((peekByte(position + 1) << 8) & 65280) | (peekByte(position) & 255);
    }

    public final long readInt64(int position) throws IOException {
        ensureAvailable(position, 8);
        return this.bigEndian ? ((((long) peekByte(position)) << 56) & -72057594037927936L) | ((((long) peekByte(position + 1)) << 48) & 71776119061217280L) | ((((long) peekByte(position + 2)) << 40) & 280375465082880L) | ((((long) peekByte(position + 3)) << 32) & 1095216660480L) | ((((long) peekByte(position + 4)) << 24) & 4278190080L) | ((((long) peekByte(position + 5)) << 16) & 16711680) | ((((long) peekByte(position + 6)) << 8) & 65280) | (((long) peekByte(position + 7)) & 255) : ((((long) peekByte(position + 7)) << 56) & -72057594037927936L) | ((((long) peekByte(position + 6)) << 48) & 71776119061217280L) | ((((long) peekByte(position + 5)) << 40) & 280375465082880L) | ((((long) peekByte(position + 4)) << 32) & 1095216660480L) | ((((long) peekByte(position + 3)) << 24) & 4278190080L) | ((((long) peekByte(position + 2)) << 16) & 16711680) | ((((long) peekByte(position + 1)) << 8) & 65280) | (((long) peekByte(position)) & 255);
    }

    // 16.16 fixed-point value: integer part followed by the fractional part
    public final float readFixed32(int position) throws IOException {
        ensureAvailable(position, 4);
        // Big-endian bytes 00 02 80 00 decode as 2 + 32768/65536 = 2.5. In little-endian mode the
        // integer half comes from bytes 3 and 2 and the fraction from bytes 1 and 0.
        return this.bigEndian ? (float) (((float) (((peekByte(position) & 255) << 8) | (peekByte(position + 1) & 255))) + ((((peekByte(position + 2) & 255) << 8) | (peekByte(position + 3) & 255)) / 65536.0)) : (float) (((float) (((peekByte(position + 3) & 255) << 8) | (peekByte(position + 2) & 255))) + ((((peekByte(position + 1) & 255) << 8) | (peekByte(position) & 255)) / 65536.0));
    }

    public final String readString(int position, int length, String encoding) throws IOException {
        byte[] buf = readBytes(position, length);
        try {
            return new String(buf, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(buf);
        }
    }

    public abstract byte[] readBytes(int position, int length) throws IOException;

    /**
     * Called with the start position and byte width before any peekByte in a read. peekByte
     * declares no exception, so range problems must surface here as IOException.
     */
    protected abstract void ensureAvailable(int position, int length) throws IOException;

    protected abstract boolean hasRange(int position, int length) throws IOException;

    protected abstract byte peekByte(int position);

    public abstract long getPosition() throws IOException;
}
