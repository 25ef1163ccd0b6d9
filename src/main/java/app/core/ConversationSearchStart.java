package app.core;

/**
 * Starts the share list's conversation search with the current time.
 */
final class ConversationSearchStart implements Callable<rx.Observable<Long>> {
    static final ConversationSearchStart INSTANCE = new ConversationSearchStart();

    @Override
    public rx.Observable<Long> call() {
        return ScalarStream.of(System.currentTimeMillis());
    }
}
