/*
 * Adapts metadata-extractor's JPEG segment reader to two simpler methods. getSegmentTypes returns
 * whatever getEntries supplies. readJpegSegments copies the segment byte arrays into a list, then
 * passes that list to handle along with the metadata and segment type.
 */
package app.core;

import com.drew.imaging.jpeg.JpegSegmentMetadataReader;
import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.metadata.Metadata;

import java.util.ArrayList;
import java.util.List;

public interface SyncHandler extends JpegSegmentMetadataReader {

    void handle(List items, Metadata metadata, JpegSegmentType callback);

    List getEntries();

    @Override
    default Iterable<JpegSegmentType> getSegmentTypes() {
        return getEntries();
    }

    @Override
    default void readJpegSegments(Iterable<byte[]> segments, Metadata metadata, JpegSegmentType segmentType) {
        // An empty segments iterable still reaches handle, with an empty list.
        List items = new ArrayList();
        for (byte[] segment : segments) {
            items.add(segment);
        }
        handle(items, metadata, segmentType);
    }
}
