package app.core;

/**
 * Each call wraps the stored group event in a single-item Observable.
 */
final class GroupEventCallable implements Callable
{
    private final GroupEventIq value;

    @Override
    public final Object call()
    {
        return Observable.just( this.value );
    }

    public GroupEventCallable( final GroupEventIq value )
    {
        this.value = value;
    }
}
