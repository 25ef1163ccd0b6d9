package app.core;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/**
 * Hands a recall notice to the processing chain on its scheduler.
 */
final class RecallCallable implements Callable<Message> {
    private final Message message;

    RecallCallable(Message message) {
        this.message = message;
    }

    @Override
    public final Message call() {
        return message;
    }
}
