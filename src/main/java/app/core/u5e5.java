package app.core;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Holder of If: Glide's StreamModelLoader under its shrunk name, ˊ making the fetcher.
 */
public final class u5e5 {
    private u5e5() {
    }

    public interface If<T> extends StreamModelLoader<T> {
        u3dd ˊ(T model, int width, int height);

        @Override
        @SuppressWarnings("unchecked")
        default DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
            return ˊ(model, width, height);
        }
    }
}
