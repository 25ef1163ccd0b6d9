package app.core;

import org.jivesoftware.smack.packet.Message;

final class MessageCallable implements Callable {

    @Override
    public final Object call() {
        // Answers the captured message (the value Observable.fromCallable emits), as ChatMessageCallable does.
        return message;
    }

    public MessageCallable(Message message) {
        this.message = message;
    }

    private final Message message;
}
