package app.core;

/**
 * Emits the id of the conversation whose expired messages are removed.
 */
final class PurgeIdCallable implements Callable<aEY<String>> {
    private final String conversationId;

    PurgeIdCallable(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public aEY<String> call() {
        return aEY.ˋ(conversationId);
    }
}
