/*
 * Adapts ContentHelper.UriLoader to content URIs by opening a read-only asset descriptor through
 * the ContentResolver and handing back its ParcelFileDescriptor.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class UriFileLoader extends ContentHelper.UriLoader {
    @Override
    protected final Closeable openFileDescriptor(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        return resolver.openAssetFileDescriptor(uri, "r").getParcelFileDescriptor();
    }

    /**
     * The cast relies on openFileDescriptor above being the source of every handle passed here.
     */
    @Override
    protected final void closeFileDescriptor(Closeable closeable) throws IOException {
        ((ParcelFileDescriptor)closeable).close();
    }

    public UriFileLoader(Context context, Uri uri) {
        super(context, uri);
    }
}
