/*
 * Returns the MediaEntry given at construction, unchanged, on every call; it does no other work.
 */
package app.core;

/**
 * Emits the message to delete.
 */
final class DeleteMessageCallable implements java.util.concurrent.Callable<MediaEntry> {
    private final MediaEntry message;

    DeleteMessageCallable(MediaEntry message) {
        this.message = message;
    }

    @Override
    public MediaEntry call() {
        return message;
    }
}
