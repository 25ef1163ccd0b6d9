/*
 * Callable that, when invoked, calls setPendingMessage on the repository with the two strings
 * given at construction and returns its result, so the call can be deferred into an observable.
 */
package app.core;

final class StringQueryCallable implements Callable {
    private final ConversationRepository dao;
    private final String tableName;
    private final String columnName;

    public StringQueryCallable(ConversationRepository conversationDao, String str, String str2) {
        this.dao = conversationDao;
        this.tableName = str;
        this.columnName = str2;
    }

    @Override
    public final Object call() {
        return dao.setPendingMessage(tableName, columnName);
    }
}
