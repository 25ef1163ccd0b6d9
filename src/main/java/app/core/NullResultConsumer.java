/*
 * Shared Consumer that ignores every value; use the static INSTANCE.
 */
package app.core;

public final  class NullResultConsumer implements Consumer
{
    public static final NullResultConsumer INSTANCE = new NullResultConsumer();

    @Override
    public final void accept(Object arg0) {
    }
}
