package app.core;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/**
 * Hands a read receipt to the processing chain on its scheduler.
 */
final class ReadCallable implements Callable<Message> {
    private final Message message;

    ReadCallable(Message message) {
        this.message = message;
    }

    @Override
    public final Message call() {
        return message;
    }
}
