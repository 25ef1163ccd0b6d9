package app.core;

/**
 * Each call() emits the conversation id captured at construction.
 */
final class MediaConversationCallable implements aDj {
    private final String conversationId;

    MediaConversationCallable(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(conversationId);
    }
}
