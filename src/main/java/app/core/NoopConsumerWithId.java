/*
 * Consumer that stores a string at construction and ignores every accepted value.
 */
package app.core;

final class NoopConsumerWithId implements Consumer
{
    private final String value;

    public NoopConsumerWithId( final String value )
    {
        this.value = value;
    }

    @Override
    public final void accept( final Object o )
    {
    }
}
