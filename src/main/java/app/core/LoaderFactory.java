package app.core;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Glide's StreamModelLoader; its implementers name the fetcher factory create or createFetcher,
 * and each overrides one of the two.
 */
public interface LoaderFactory<T> extends StreamModelLoader<T> {
    @SuppressWarnings("unchecked")
    default ResourceLoader create(Object model, int width, int height) {
        return createFetcher((T) model, width, height);
    }

    default ResourceLoader createFetcher(T model, int width, int height) {
        return create(model, width, height);
    }

    @Override
    @SuppressWarnings("unchecked")
    default DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
        return createFetcher(model, width, height);
    }
}
