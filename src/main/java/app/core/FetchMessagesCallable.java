package app.core;

/**
 * Emits the id of the conversation whose history is fetched from the server.
 */
public final class FetchMessagesCallable implements Callable<rx.Observable<String>> {
    private final String conversationId;

    public FetchMessagesCallable(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public rx.Observable<String> call() {
        return ScheduledObservable.of(conversationId);
    }
}
