package app.core;

/**
 * Emits the conversation id to mark read.
 */
final class ReadIdCallable implements Callable<aEY<String>> {
    private final String conversationId;

    ReadIdCallable(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public aEY<String> call() {
        return aEY.ˋ(conversationId);
    }
}
