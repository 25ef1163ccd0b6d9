/*
 * Creates one UriStreamFetcher for each requested Uri; each fetcher holds this factory and reads
 * its MediaManager and cache flag when it loads.
 */
package app.core;

import android.net.Uri;

public final class UriLoaderFactory implements StreamLoading.LoaderFactory<Uri>
{
    final MediaManager resolver;
    final boolean cacheEnabled;

    public UriLoaderFactory(MediaManager resolver, boolean cacheEnabled)
    {
        this.resolver = resolver;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public ResourceLoader build(Uri uri, int width, int height)
    {
        return new UriStreamFetcher(this, uri);
    }
}
