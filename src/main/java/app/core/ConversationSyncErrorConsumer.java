/*
 * Casts each value to Throwable and reads its message without keeping it; a non-Throwable value
 * makes the cast throw.
 */
package app.core;

/**
 * Ends a failed notification update here.
 */
final class ConversationSyncErrorConsumer implements Consumer {
    static final ConversationSyncErrorConsumer INSTANCE = new ConversationSyncErrorConsumer();

    ConversationSyncErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
