/*
 * Adapts Glide's StreamModelLoader so implementers write only build: the default
 * getResourceFetcher passes each model, width and height to build and returns its ResourceLoader
 * as the input-stream fetcher.
 */
package app.core;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Holder of LoaderFactory: Glide's StreamModelLoader with build as its fetcher factory.
 */
public final class StreamLoading {
    private StreamLoading() {
    }

    public interface LoaderFactory<T> extends StreamModelLoader<T> {
        ResourceLoader build(T model, int width, int height);

        @Override
        @SuppressWarnings("unchecked")
        default DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
            return build(model, width, height);
        }
    }
}
