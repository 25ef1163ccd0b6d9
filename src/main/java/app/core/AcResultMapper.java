/*
 * Adapts a ConversationManager to a Function: each RoomDetails input goes to removeIfAllowed and
 * that result is returned, while any other input type throws ClassCastException.
 */
package app.core;

final class AcResultMapper implements Function {
    private final ConversationManager source;

    public AcResultMapper(ConversationManager conversationManager) {
        this.source = conversationManager;
    }

    @Override
    public final Object apply(Object input) {
        return this.source.removeIfAllowed((RoomDetails) input);
    }
}
