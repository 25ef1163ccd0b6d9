package app.core;

import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.jpeg.JpegCommentDirectory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Читает COM-сегменты (комментарии) и добавляет их в метаданные
 */
public final class ComMessageCodec implements SyncHandler {
    /**
     * @return обрабатываемые типы сегментов
     */
    @Override
    public final List getEntries() {
        // Only COM segments are routed to this handler.
        return Arrays.asList(JpegSegmentType.COM);
    }

    /**
     * Для каждого сегмента создаёт каталог комментария с его текстом
     * @param segments байты сегментов
     * @param metadata куда добавляются каталоги
     * @param segmentType тип сегмента
     */
    @Override
    public final void handle(List segments, Metadata metadata, JpegSegmentType segmentType) {
        Iterator iterator = segments.iterator();

        while(iterator.hasNext()) {
            byte[] bytes = (byte[])iterator.next();
            Directory directory = new JpegCommentDirectory();
            metadata.addDirectory(directory);
            // Each segment gets its own directory, so several COM segments give several comment
            // directories. The bytes are decoded with the platform default charset.
            directory.setString(0, new String(bytes));
        }

    }
}
