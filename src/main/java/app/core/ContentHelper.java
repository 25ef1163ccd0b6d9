package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reading content URIs for the image loader.
 */
public final class ContentHelper {

    private ContentHelper() {
    }

    /**
     * Glide's fetcher of a local content URI, under the names its subclasses implement: open the
     * URI's file, and close what was opened.
     */
    public abstract static class UriLoader extends LocalUriFetcher<Closeable> {

        public UriLoader(Context context, Uri uri) {
            super(context, uri);
        }

        protected abstract Closeable openFileDescriptor(Uri uri, ContentResolver resolver) throws FileNotFoundException;

        protected abstract void closeFileDescriptor(Closeable closeable) throws IOException;

        @Override
        protected final Closeable loadResource(Uri uri, ContentResolver resolver) throws FileNotFoundException {
            return openFileDescriptor(uri, resolver);
        }

        @Override
        protected final void close(Closeable data) throws IOException {
            closeFileDescriptor(data);
        }
    }
}
