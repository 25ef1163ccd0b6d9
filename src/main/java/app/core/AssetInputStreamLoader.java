/*
 * Adapts StreamOpener to Android assets: openStream opens the named asset through the
 * AssetManager, and closeStream closes that handle.
 */
package app.core;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class AssetInputStreamLoader extends StreamOpener {
    @Override
    protected final Closeable openStream(AssetManager manager, String name) throws IOException {
        return manager.open(name);
    }

    /**
     * The cast holds because openStream here only ever returns the InputStream from
     * AssetManager.open.
     */
    @Override
    protected final void closeStream(Closeable closeable) throws IOException {
        ((InputStream)closeable).close();
    }

    public AssetInputStreamLoader(AssetManager manager, String name) {
        super(manager, name);
    }
}
