/*
 * Function that ignores the incoming value and returns the repository's getAllLastMessageIds, the
 * map MapConsumer later stores.
 */
package app.core;

final class ResultMapper implements Function {
    private final ConversationRepository source;

    public ResultMapper(ConversationRepository conversationDao) {
        this.source = conversationDao;
    }

    @Override
    public final Object apply(Object obj) {
        return source.getAllLastMessageIds();
    }
}
