/*
 * Stateless shared Callable whose call passes the current wall-clock time in milliseconds to
 * Source.of and returns the result.
 */
package app.core;

final class ClockSnapshotCallable implements Callable
{
    public static final ClockSnapshotCallable INSTANCE = new ClockSnapshotCallable();

    @Override
    public final Object call()
    {
        return Source.of(System.currentTimeMillis());
    }

    public ClockSnapshotCallable()
    {
    }
}
