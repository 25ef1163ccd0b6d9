package app.core;

/**
 * Each call answers the stored group event (the value Observable.fromCallable emits).
 */
final class GroupEventCallable implements Callable
{
    private final GroupEventIq value;

    @Override
    public final Object call()
    {
        return this.value;
    }

    public GroupEventCallable( final GroupEventIq value )
    {
        this.value = value;
    }
}
