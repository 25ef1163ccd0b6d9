/*
 * Maps each Uri to its encoded thumbnail by calling MediaManager.getThumbnailEncoded with the size
 * fixed at construction; the input must be a Uri.
 */
package app.core;

import android.graphics.Point;
import android.net.Uri;

public final class ImageDecodeFunction implements Function
{
    private final MediaManager decoder;
    private final Point size;

    public ImageDecodeFunction(MediaManager decoder, Point size)
    {
        this.decoder = decoder;
        this.size = size;
    }

    @Override
    public Object apply(Object uri)
    {
        return decoder.getThumbnailEncoded(size, (Uri) uri);
    }
}
