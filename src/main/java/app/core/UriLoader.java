/*
 * Holds ViewerCallback, which lets an implementer write only buildFetcher. Glide's
 * getResourceFetcher forwards the same model, width and height to it. UriLoader itself can't be
 * instantiated.
 */
package app.core;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Holder of ViewerCallback: Glide's StreamModelLoader with buildFetcher as its fetcher factory.
 */
public final class UriLoader {
    private UriLoader() {
    }

    public interface ViewerCallback<T> extends StreamModelLoader<T> {
        ResourceLoader buildFetcher(Object model, int width, int height);

        @Override
        @SuppressWarnings("unchecked")
        default DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
            return buildFetcher(model, width, height);
        }
    }
}
