package app.core;

import rx.functions.Func1;

/**
 * Refreshes which conversation peers are contacts before the sync; the time passes through.
 */
final class DatePrefetchMapper implements Func1<Object, Object> {
    private final ConversationManager conversations;

    DatePrefetchMapper(ConversationManager conversations) {
        this.conversations = conversations;
    }

    @Override
    public final Object call(Object value) {
        return conversations.syncMembership((Long) value);
    }
}
