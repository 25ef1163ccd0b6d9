/*
 * A Callable that wraps the captured Message in a new one-item Observable every time it is called.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class WrapMessageCallable implements Callable {

    @Override
    public final Object call() {
        return Observable.just(message);
    }

    public WrapMessageCallable(Message message) {
        this.message = message;
    }

    private final Message message;
}
