/*
 * Shared Callable that returns Source.of applied to the current time in milliseconds.
 */
package app.core;

public final class WallClockCallable implements Callable
{
    public static final WallClockCallable INSTANCE = new WallClockCallable();

    @Override
    public final Object call()
    {
        return Source.of(System.currentTimeMillis());
    }
}
