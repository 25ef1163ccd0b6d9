/*
 * Action that stores a string at construction and does nothing when run.
 */
package app.core;

final class NoopActionWithName implements Action
{
    private final String value;

    public NoopActionWithName( final String value )
    {
        this.value = value;
    }

    @Override
    public final void run()
    {
    }
}
