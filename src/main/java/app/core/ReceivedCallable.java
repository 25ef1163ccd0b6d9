package app.core;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/**
 * Hands a delivery receipt to the processing chain on its scheduler.
 */
final class ReceivedCallable implements Callable<Message> {
    private final Message message;

    ReceivedCallable(Message message) {
        this.message = message;
    }

    @Override
    public final Message call() {
        return message;
    }
}
