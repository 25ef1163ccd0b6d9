package app.core;

/**
 * Emits the id of the conversation whose message sync is released.
 */
public final class ReleaseMessagesCallable implements Callable<rx.Observable<String>> {
    private final String conversationId;

    public ReleaseMessagesCallable(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public rx.Observable<String> call() {
        return ScheduledObservable.of(conversationId);
    }
}
