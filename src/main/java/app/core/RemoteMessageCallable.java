package app.core;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/**
 * Hands a message the server forwarded to the processing chain on its scheduler.
 */
final class RemoteMessageCallable implements Callable<Message> {
    private final Message message;

    RemoteMessageCallable(Message message) {
        this.message = message;
    }

    @Override
    public final Message call() {
        return message;
    }
}
