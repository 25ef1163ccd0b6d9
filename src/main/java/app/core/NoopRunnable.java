/*
 * Action whose run does nothing; the key given at construction is only stored.
 */
package app.core;

final class NoopRunnable implements Action {
    private final String key;

    @Override
    public final void run() {}

    public NoopRunnable(String key) {
        this.key = key;
    }
}
