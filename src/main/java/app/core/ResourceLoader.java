package app.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Glide's DataFetcher under the names its implementers write: readPage loads, close cleans up,
 * getName is the id, open is the cancel hook.
 */
public interface ResourceLoader<T> extends DataFetcher<T> {

    void open();

    /**
     * A page is read on demand and may fail with an I/O or crypto error.
     */
    T readPage(int page) throws Exception;

    void close();

    String getName();

    @Override
    default T loadData(Priority priority) throws Exception {
        return readPage(priority.ordinal());
    }

    @Override
    default void cleanup() {
        close();
    }

    @Override
    default String getId() {
        return getName();
    }

    @Override
    default void cancel() {
        open();
    }
}
