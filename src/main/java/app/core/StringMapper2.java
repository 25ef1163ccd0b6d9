/*
 * Function that takes a String from the stream and returns the repository's getParticipant for the
 * key fixed at construction and that string.
 */
package app.core;

public final class StringMapper2 implements Function {
    private final ConversationRepository source;
    private final String key;

    public StringMapper2(ConversationRepository conversationDao, String str) {
        this.source = conversationDao;
        this.key = str;
    }

    @Override
    public final Object apply(Object obj) {
        return source.getParticipant(key, (String) obj);
    }
}
