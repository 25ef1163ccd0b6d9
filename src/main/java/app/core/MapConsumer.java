/*
 * Receives the map of last message ids from the reactive lookup and stores it in the repository
 * through setLastMessageIds.
 */
package app.core;

import java.util.Map;

final class MapConsumer implements Consumer {
    private final ConversationRepository source;

    public MapConsumer(ConversationRepository conversationDao) {
        this.source = conversationDao;
    }

    @Override
    public final void accept(Object obj) {
        source.setLastMessageIds((Map<String, String>) obj);
    }
}
