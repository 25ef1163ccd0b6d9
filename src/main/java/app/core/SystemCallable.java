package app.core;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/**
 * Hands a deletion notice to the processing chain on its scheduler.
 */
final class SystemCallable implements Callable<Message> {
    private final Message message;

    SystemCallable(Message message) {
        this.message = message;
    }

    @Override
    public final Message call() {
        return message;
    }
}
