/*
 * Reads JFIF values from APP0 segments into metadata. getEntries names APP0 as the segment type
 * this handler takes, and handle checks each segment for the JFIF marker. For each match it adds a
 * new JfifDirectory and stores four values read at positions 5, 7, 8 and 10 under tags with the
 * same numbers.
 */
package app.core;

import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.jfif.JfifDirectory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class JfifMetadataReader implements SyncHandler {
    public @Override List getEntries() {
        return Arrays.asList(JpegSegmentType.APP0);
    }

    public @Override void handle(final List segments,
           final Metadata metadata, final JpegSegmentType segmentType) {
        for (byte[] bytes : (List<byte[]>) segments) {
            // Segments shorter than four bytes, or whose first four bytes do not decode to JFIF
            // under the platform default charset, are skipped.
            if (bytes.length < 4 || !"JFIF".equals(new String(bytes, 0, 4))) {
                continue;
            }
            // JFIF segment found.
            BinaryReader reader = new ByteArrayView(bytes);
            final Directory jfifDirectory = new JfifDirectory();
            // The directory is added before any read, so a failed read still leaves it in
            // metadata, carrying the error message.
            metadata.addDirectory(jfifDirectory);
            // One IOException stops the remaining reads for that segment, and values already set
            // stay in the directory.
            try {
                jfifDirectory.setInt(
                    5, reader.readUnsignedShort(5));
                jfifDirectory.setInt(
                    7, reader.readUnsignedByte(7));
                jfifDirectory.setInt(
                    8, reader.readUnsignedShort(8));
                jfifDirectory.setInt(
                    10, reader.readUnsignedShort(10));
            } catch (IOException ex) {
                jfifDirectory.addError(ex.getMessage());
            }
        }
    }

    enum Singleton implements LoaderFactory {
        INSTANCE;
    }
}
