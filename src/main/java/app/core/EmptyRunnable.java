/*
 * An Action whose run does nothing; INSTANCE can be shared because it holds no state.
 */
package app.core;

final class EmptyRunnable implements Action {

    @Override
    public final void run() {
    }

    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    public EmptyRunnable() {
    }
}
