/*
 * Shared Action whose run does nothing, reusable through the static INSTANCE.
 */
package app.core;

final class  EmptyRunnable2 implements Action
{
    public static final EmptyRunnable2 INSTANCE = new EmptyRunnable2();

    public EmptyRunnable2()
    {
    }

    @Override
    public final void run() {
    }
}
