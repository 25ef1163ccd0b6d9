package app.core;

final class IgnoringConsumer
        implements ValueConsumer<MediaEntry>
{
    private final String message;

    public IgnoringConsumer(String message)
    {
        this.message = message;
    }

    /**
     * Accepts and discards every result.
     */
    @Override
    public final void accept(MediaEntry result)
    {
    }
}
