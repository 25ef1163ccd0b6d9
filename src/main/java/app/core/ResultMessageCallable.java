/*
 * A Callable that returns a new one-item Observable of the captured Message on every call, for a
 * deferred chain.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class ResultMessageCallable implements Callable {

    @Override
    public final Object call() {
        return Observable.just(message);
    }

    public ResultMessageCallable(Message message) {
        this.message = message;
    }

    private final Message message;
}
