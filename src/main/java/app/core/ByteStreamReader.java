package app.core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * An abstract class to read sequential streams of bytes.
 */
public abstract class ByteStreamReader {
    /**
     * Whether multi-byte values are read in big-endian order (the default)
     * instead of little-endian order.
     */
    public boolean bigEndian = true;

    /**
     * Seek to the given position.
     *
     * @param pos position to seek to
     * @throws java.io.IOException if trouble is encountered seeking to <code>pos</code>
     */
    public abstract void seek(long pos) throws IOException;

    /**
     * Try to seek to the given position.
     *
     * @param pos position to seek to
     * @return <tt>true</tt> upon successful seeking, <tt>false</tt> otherwise
     * @throws java.io.IOException trouble seeking or parsing
     */
    public abstract boolean trySeek(long pos) throws IOException;

    /**
     * Necessary for subclasses to implement.
     *
     * @return the next byte of the stream
     * @throws IOException during parsing trouble
     */
    protected abstract byte readRawByte() throws IOException;

    /**
     * Read an unsigned byte.
     *
     * @return the next byte available, as an unsigned integer
     * @throws IOException during parsing trouble or when end of stream is reached
     */
    public final short readUnsignedByte() throws IOException {
        // The mask drops sign extension, so byte 0xFF gives 255, not -1.
        return (short) (readRawByte() & 0x0FF);
    }

    /**
     * Read a byte.
     *
     * @return the next byte available, as a signed byte
     * @throws IOException during parsing trouble or when end of stream is reached
     */
    public final byte readByte() throws IOException {
        return readRawByte();
    }

    /**
     * Read an unsigned short.
     *
     * @return the next unsigned short available, as an unsigned integer
     * @throws IOException during parsing trouble or when end of stream is reached
     */
    public final int readUnsignedShort() throws IOException {
        return bigEndian ? (readRawByte() << 8 & 0xFF00) | (readRawByte() & 0x00FF) :
                (readRawByte() & 0x00FF) | (readRawByte() << 8 & 0xFF00);
    }

    /**
     * Read a short.
     *
     * @return the next short available, as a short
     * @throws IOException during parsing trouble or when end of stream is reached
     */
    public final short readShort() throws IOException {
        // The two bytes are combined as an int and then narrowed to short. Bytes 0xFF, 0xFE give
        // 0xFFFE, which is -2 big-endian.
        return bigEndian ? (short) (((short) readRawByte() << 8 & 0xFF00) | ((short) readRawByte() & 0x00FF)) :
                (short) (((short) readRawByte() & 0x00FF) | ((short) readRawByte() << 8 & 0xFF00));
    }

    /**
     * Read an unsigned int.
     *
     * @return the next unsigned int available, as a long
     * @throws IOException during parsing trouble or when end of stream is reached
     */
    public final long readUnsignedInt() throws IOException {
        // The top mask needs the L suffix so the result stays positive. Bytes FF FF FF FF give
        // 4294967295, not -1.
        return bigEndian ? ((long) readRawByte() << 24 & 0xFF000000L) | ((long) readRawByte() << 16 & 0x00FF0000) | ((long) readRawByte() << 8 & 0x0000FF00) | ((long) readRawByte() & 0x000000FF) :
                ((long) readRawByte() & 0x000000FFL) | ((long) readRawByte() << 8 & 0x0000FF00) | ((long) readRawByte() << 16 & 0x00FF0000) | ((long) readRawByte() << 24 & 0xFF000000L);
    }

    /**
     * Read an int.
     *
     * @return the next int available, as an int
     * @throws IOException during parsing trouble or when end of stream is reached
     */
    public final int readInt() throws IOException {
        // The same byte order as readUnsignedInt, but the result is a signed int. Bytes FF FF FF
        // FE give -2 big-endian.
        return bigEndian ? readRawByte() << 24 & 0xFF000000 | readRawByte() << 16 & 0x00FF0000 | readRawByte() << 8 & 0x0000FF00 | readRawByte() & 0x000000FF :
                (readRawByte() & 0x000000FF) | (readRawByte() << 8 & 0x0000FF00) | (readRawByte() << 16 & 0x00FF0000) | (readRawByte() << 24 & 0xFF000000);
    }

    /**
     * Read a string of a given length having specified encoding.
     *
     * @param length length of String to read
     * @param enc    encoding to use in the byte-to-char array conversion
     * @return String of <code>length</code> at the current position
     * @throws IOException whenever trouble reading data occurs
     */
    public final String readString(final int length, final String enc) throws IOException {
        byte[] data = readBytes(length);

        try {
            // An unknown encoding name falls back to the platform default charset instead of
            // failing.
            return new String(data, enc);
        } catch (UnsupportedEncodingException uee) {
            return new String(data);
        }
    }

    /**
     * Read a presumed NULL-terminated string having default charset.
     *
     * @param maxLength max length of String to read
     * @return String of at the current position
     * @throws IOException whenever trouble reading data occurs
     */
    public final String readString(int maxLength) throws IOException {
        // A negative maxLength throws NegativeArraySizeException, and 0 reads no bytes at all.
        byte[] data = new byte[maxLength];
        int x = 0;

        // Stops after the first zero byte. That byte is consumed but not included in the string.
        // With no zero byte, exactly maxLength bytes are read.
        for (; x < data.length && (data[x] = readRawByte()) != 0; x++) ;

        // The bytes are decoded with the platform default charset.
        return new String(data, 0, x);
    }

    /**
     * Read an array of bytes of a given length.
     *
     * @param length length of byte array
     * @return requested byte array
     * @throws IOException during parsing trouble
     */
    public abstract byte[] readBytes(int length) throws IOException;
}
