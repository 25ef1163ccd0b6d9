/*
 * Shared Action whose run does nothing, available through the static INSTANCE.
 */
package app.core;

final class NoOpTask3 implements Action
{
    public static final NoOpTask3 INSTANCE = new NoOpTask3();

    public NoOpTask3()
    {
    }

    @Override
    public final void run() {
    }
}
