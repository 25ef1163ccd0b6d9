/*
 * Shared completion action that does nothing, for streams whose completion needs no handling.
 */
package app.core;

final class NoOpAction9 implements Action {

    public static final NoOpAction9 INSTANCE = new NoOpAction9();

    public NoOpAction9() {
    }

    @Override
    public void run() {
    }

}
