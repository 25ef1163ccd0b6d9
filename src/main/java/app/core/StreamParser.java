package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Reader order here is the order in which readers fill the shared metadata.
 */
public final class StreamParser {
    private static List parsers = Arrays.asList(new SegmentMetadataReader[]{new JpegFrameMetadataReader(), new ComMessageCodec(), new JfifMetadataReader(), new ExifMetadataReader(), new XmpMetadataReader<>(), new IccMetadataReader(), new PhotoshopMetadataReader(), new DuckyMetadataReader(), new IptcMetadataReader()});

    public static Metadata2 parse(BufferedInputStream bufferedInputStream) throws IOException, TextMessage2 {
        Metadata2 metadata = new Metadata2();
        // Collect every segment type any of the readers can handle
        HashSet segmentTypes = new HashSet<>();
        // The set removes duplicates, so a type wanted by several readers is scanned once.
        Iterator it = parsers.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((SegmentMetadataReader) it.next()).getEntries().iterator();
            while (it2.hasNext()) {
                segmentTypes.add((SegmentType) it2.next());
            }
        }
        // Only segments of a collected type are kept by the scanner; all others are skipped.
        parseInto(metadata, parsers, SegmentScanner.readSegments(new ByteReader(bufferedInputStream), segmentTypes));
        return metadata;
    }

    /**
     * Each reader gets the segments of every type it declares, in list order.
     */
    private static void parseInto(Metadata2 metadata, List list, SegmentData bookkeeper) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SegmentMetadataReader reader = (SegmentMetadataReader) it.next();
            Iterator it2 = reader.getEntries().iterator();
            while (it2.hasNext()) {
                SegmentType segmentType = (SegmentType) it2.next();
                reader.handle(bookkeeper.getSegments(segmentType), metadata, segmentType);
            }
        }
    }
}
