/*
 * Lets subclasses open and close an Android asset through openStream and closeStream while Glide's
 * AssetPathFetcher drives the load; the final loadResource and close overrides forward to that
 * pair.
 */
package app.core;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.Closeable;
import java.io.IOException;

/**
 * Glide's asset fetcher under the names its subclasses write (openStream, closeStream).
 */
public abstract class StreamOpener extends AssetPathFetcher<Closeable> {

    /**
     * Glide's fetcher keeps the manager and asset path and hands them back to loadResource when it
     * loads.
     */
    public StreamOpener(AssetManager manager, String name) {
        super(manager, name);
    }

    protected abstract Closeable openStream(AssetManager manager, String name) throws IOException;

    protected abstract void closeStream(Closeable closeable) throws IOException;

    @Override
    protected final Closeable loadResource(AssetManager manager, String name) throws IOException {
        return openStream(manager, name);
    }

    @Override
    protected final void close(Closeable closeable) throws IOException {
        closeStream(closeable);
    }
}
