/*
 * Defers building a stream from the stored Uri until call() runs, when it is handed to
 * Streams.from.
 */
package app.core;

import android.net.Uri;

public final class UriLoadTask implements StreamFactory
{
    private final Uri uri;

    public UriLoadTask(Uri uri)
    {
        this.uri = uri;
    }

    @Override
    public Object call()
    {
        return Streams.from(uri);
    }
}
