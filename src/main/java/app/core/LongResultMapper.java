/*
 * Function that casts each input to Long and returns ConversationManager.syncMembership's result
 * for it; any other input throws ClassCastException.
 */
package app.core;

final class LongResultMapper implements Function {
    private final ConversationManager source;

    public LongResultMapper(ConversationManager conversationManager) {
        this.source = conversationManager;
    }

    @Override
    public final Object apply(Object input) {
        return this.source.syncMembership((Long) input);
    }
}
