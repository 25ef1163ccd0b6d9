package app.core;

import java.nio.ByteOrder;

/**
 * The byte order an EXIF IFD is read and written in.
 */
public final class IfdByteOrderer {
    public ByteOrder byteOrder;

    public IfdByteOrderer(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }
}
