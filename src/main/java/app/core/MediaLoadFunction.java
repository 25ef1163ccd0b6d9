/*
 * Maps a source id string to the media list from MediaManager.listMedia, using the size limit and
 * cache flag fixed at construction on every call.
 */
package app.core;

final class MediaLoadFunction implements Function
{
    private final MediaManager decoder;
    private final int maxSize;
    private final boolean useCache;

    public MediaLoadFunction(MediaManager decoder, int maxSize, boolean useCache)
    {
        this.decoder = decoder;
        this.maxSize = maxSize;
        this.useCache = useCache;
    }

    @Override
    public Object apply(Object sourceId)
    {
        return decoder.listMedia(maxSize, useCache, (String) sourceId);
    }
}
