/*
 * An Action whose run does nothing; INSTANCE is shareable because it holds no state.
 */
package app.core;

final class NoOpTask implements Action {

    @Override
    public final void run() {
    }

    public static final NoOpTask INSTANCE = new NoOpTask();

    public NoOpTask() {
    }
}
