package app.core;

/**
 * Takes the conversation whose notification was brought up to date.
 */
final class ConversationSyncConsumer implements Consumer {
    static final ConversationSyncConsumer INSTANCE = new ConversationSyncConsumer();

    ConversationSyncConsumer() {
    }

    @Override
    public void accept(Object value) {
    }
}
