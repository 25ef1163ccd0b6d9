package app.core;

/**
 * Passes each RoomDetails input to removeGroup; other input types throw ClassCastException.
 */
public final class AcMapper implements Function {
    private final ConversationManager source;

    public AcMapper(ConversationManager conversationManager) {
        this.source = conversationManager;
    }

    @Override
    public final Object apply(Object input) {
        return this.source.removeGroup((RoomDetails) input);
    }
}
