/*
 * Defers building a stream from the stored string until call() runs, when it is handed to
 * Streams.from.
 */
package app.core;

final class StringLoadTask implements StreamFactory
{
    private final String source;

    public StringLoadTask(String source)
    {
        this.source = source;
    }

    @Override
    public Object call()
    {
        return Streams.from(source);
    }
}
