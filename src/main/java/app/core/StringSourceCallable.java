/*
 * Callable that, on each call, wraps the stored string in a new one-item Observable.
 */
package app.core;

final class StringSourceCallable implements Callable
{
    private final String value;

    @Override
    public final Object call()
    {
        return Observable.just( this.value );
    }

    public StringSourceCallable( final String value )
    {
        this.value = value;
    }
}
