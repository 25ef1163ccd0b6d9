/*
 * Shared Action whose run does nothing, offered as INSTANCE.
 */
package app.core;

public final  class NullRunnable implements Action
{
    public static final NullRunnable INSTANCE = new NullRunnable();

    @Override
    public final void run() {
    }
}
