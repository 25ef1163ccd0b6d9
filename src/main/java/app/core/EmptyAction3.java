/*
 * An Action whose run does nothing; the shared INSTANCE is enough.
 */
package app.core;

public final class EmptyAction3 implements Action {
    public static final EmptyAction3 INSTANCE = new EmptyAction3();

    @Override
    public final void run() {
    }
}
