package app.core;

/**
 * Emits the id of the stored message to resend.
 */
final class ResendIdCallable implements Callable<aEY<String>> {
    private final String messageId;

    ResendIdCallable(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public aEY<String> call() {
        return aEY.ˋ(messageId);
    }
}
