package app.core;

/**
 * What sending one message through the XMPP or portal service gave, in the numbers the message
 * client passes on (SyncOperations.Result): sent, failed, or not sendable yet.
 */
final class MessageSendJob {
    private MessageSendJob() {
    }

    static final class Result {
        /** The message went out. */
        static final int SUCCESS = 1;
        static final int SENT = SUCCESS;
        /** The message could not be sent and is marked failed. */
        static final int FAILURE = 2;
        static final int FAILED = FAILURE;
        /** The connection is not up or not synced yet; the message stays pending. */
        static final int NOT_READY = 3;
        static final int NOT_CONNECTED = NOT_READY;

        private Result() {
        }
    }
}
