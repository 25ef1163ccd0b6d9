/*
 * Defers a MediaManager listMediaOfTypes query until call() runs, passing the stored key and item
 * list unchanged and returning the decoder's result as it is.
 */
package app.core;

import java.util.ArrayList;

public final class ContentLoadTask implements StreamFactory
{
    private final MediaManager decoder;
    private final String cacheKey;
    private final ArrayList items;

    public ContentLoadTask(MediaManager decoder, String cacheKey, ArrayList items)
    {
        this.decoder = decoder;
        this.cacheKey = cacheKey;
        this.items = items;
    }

    @Override
    public Object call()
    {
        return decoder.listMediaOfTypes(cacheKey, items);
    }
}
