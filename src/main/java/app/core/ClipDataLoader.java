/*
 * Defers turning the held ClipData into a stream until call() runs, when it is handed to
 * Streams.from.
 */
package app.core;

import android.content.ClipData;

public final class ClipDataLoader implements StreamFactory
{
    private final ClipData data;

    public ClipDataLoader(ClipData data)
    {
        this.data = data;
    }

    @Override
    public Object call()
    {
        return Streams.from(data);
    }
}
