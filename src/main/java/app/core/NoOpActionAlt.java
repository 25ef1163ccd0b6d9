/*
 * Action whose run does nothing; INSTANCE offers one shared object.
 */
package app.core;

public final class NoOpActionAlt implements Action {
    public static final NoOpActionAlt INSTANCE = new NoOpActionAlt();

    @Override
    public final void run() {}
}
