package app.core;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/**
 * Hands a one-to-one chat message to the processing chain on its scheduler.
 */
final class ChatMessageCallable implements Callable<Message> {
    private final Message message;

    ChatMessageCallable(Message message) {
        this.message = message;
    }

    @Override
    public final Message call() {
        return message;
    }
}
