/*
 * Extracts JPEG metadata from a stream in one pass. parse gathers the segment types every
 * registered reader handles and reads only those segments from the stream. parseInto then hands
 * each reader the segments for each of its types, and all readers fill one Metadata object.
 */
package app.core;

import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.imaging.jpeg.JpegSegmentData;
import com.drew.imaging.jpeg.JpegSegmentMetadataReader;
import com.drew.imaging.jpeg.JpegSegmentReader;
import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.lang.StreamReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifReader;
import com.drew.metadata.icc.IccReader;
import com.drew.metadata.iptc.IptcReader;
import com.drew.metadata.jpeg.JpegReader;
import com.drew.metadata.photoshop.DuckyReader;
import com.drew.metadata.photoshop.PhotoshopReader;
import com.drew.metadata.xmp.XmpReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StreamParser {
    /**
     * Shared by every call, and the readers run in this order.
     */
    private static List parsers = Arrays.asList(new JpegSegmentMetadataReader[]{new JpegReader(), new ComMessageCodec(), new JfifMetadataReader(), new ExifReader(), new XmpReader(), new IccReader(), new PhotoshopReader(), new DuckyReader(), new IptcReader()});

    public static Metadata parse(BufferedInputStream bufferedInputStream) throws IOException, JpegProcessingException {
        Metadata metadata = new Metadata();
        // Collect every segment type any of the readers can handle
        HashSet segmentTypes = new HashSet<>();
        Iterator it = parsers.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((JpegSegmentMetadataReader) it.next()).getSegmentTypes().iterator();
            while (it2.hasNext()) {
                segmentTypes.add((JpegSegmentType) it2.next());
            }
        }
        // IO and JPEG format errors from reading segments propagate to the caller, and no partial
        // Metadata is returned.
        parseInto(metadata, parsers, JpegSegmentReader.readSegments(new StreamReader(bufferedInputStream), segmentTypes));
        return metadata;
    }

    private static void parseInto(Metadata metadata, List list, JpegSegmentData bookkeeper) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            JpegSegmentMetadataReader reader = (JpegSegmentMetadataReader) it.next();
            Iterator it2 = reader.getSegmentTypes().iterator();
            while (it2.hasNext()) {
                JpegSegmentType segmentType = (JpegSegmentType) it2.next();
                // A type shared by two readers hands the same segments to both.
                reader.readJpegSegments(bookkeeper.getSegments(segmentType), metadata, segmentType);
            }
        }
    }
}
