package app.core;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/**
 * Hands a broadcast receipt request to the processing chain on its scheduler.
 */
final class ReadReceiptCallable implements Callable<Message> {
    private final Message message;

    ReadReceiptCallable(Message message) {
        this.message = message;
    }

    @Override
    public final Message call() {
        return message;
    }
}
