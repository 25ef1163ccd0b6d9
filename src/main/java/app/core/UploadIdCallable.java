package app.core;

/**
 * Each call() emits the id of the message whose media is to be uploaded.
 */
final class UploadIdCallable implements aDj {
    private final String messageId;

    UploadIdCallable(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(messageId);
    }
}
