/*
 * Consumer that stores a string at construction and ignores every value it accepts.
 */
package app.core;

final class NoopConsumerWithName implements Consumer
{
    private final String value;

    public NoopConsumerWithName( final String value )
    {
        this.value = value;
    }

    @Override
    public final void accept( final Object o )
    {
    }
}
