package app.core;

import org.jivesoftware.smack.packet.Message;

final class MessageCallable implements Callable {

    @Override
    public final Object call() {
        // Builds a single-item Observable of the captured message each time it is called.
        return Observable.just(message);
    }

    public MessageCallable(Message message) {
        this.message = message;
    }

    private final Message message;
}
