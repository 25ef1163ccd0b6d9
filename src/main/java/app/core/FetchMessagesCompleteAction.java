package app.core;

/**
 * Tells the chat's load callback the fetch is done.
 */
public final class FetchMessagesCompleteAction implements Action {
    private final String conversationId;
    private final ResultCallback2 callback;

    public FetchMessagesCompleteAction(String conversationId, ResultCallback2 callback) {
        this.conversationId = conversationId;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
