package app.core;

/**
 * Emits the conversation id whose pending receipts are sent.
 */
final class ReceiptsIdCallable implements Callable<aEY<String>> {
    private final String conversationId;

    ReceiptsIdCallable(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public aEY<String> call() {
        return aEY.ˋ(conversationId);
    }
}
