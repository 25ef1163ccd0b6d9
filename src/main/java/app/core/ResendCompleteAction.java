package app.core;

/**
 * Nothing to do when the resend ends.
 */
final class ResendCompleteAction implements Action {
    private final String messageId;

    ResendCompleteAction(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void run() {
    }
}
