/*
 * Shared Callable that returns Source.of applied to System.currentTimeMillis at the moment call
 * runs.
 */
package app.core;

 final class ClockTickCallable implements Callable
{
    public static final ClockTickCallable INSTANCE = new ClockTickCallable();

    @Override
    public final Object call()
    {
        return Source.of(System.currentTimeMillis());
    }

    public ClockTickCallable()
    {
    }
}
