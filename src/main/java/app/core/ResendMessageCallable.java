/*
 * Returns the same entry it was built with on every call, so each subscription starts from that
 * message.
 */
package app.core;

/**
 * Emits the message to recall.
 */
final class ResendMessageCallable implements java.util.concurrent.Callable<MediaEntry> {
    private final MediaEntry message;

    ResendMessageCallable(MediaEntry message) {
        this.message = message;
    }

    @Override
    public MediaEntry call() {
        return message;
    }
}
