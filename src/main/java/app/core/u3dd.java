package app.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Glide's DataFetcher under its shrunk names: ˎ(int) loads, ˎ() cleans up, ॱ() is the id,
 * ˊ() cancels.
 */
public interface u3dd<T> extends DataFetcher<T> {
    T ˎ(int priority) throws Exception;

    void ˎ();

    String ॱ();

    void ˊ();

    @Override
    default T loadData(Priority priority) throws Exception {
        return ˎ(priority.ordinal());
    }

    @Override
    default void cleanup() {
        ˎ();
    }

    @Override
    default String getId() {
        return ॱ();
    }

    @Override
    default void cancel() {
        ˊ();
    }
}
