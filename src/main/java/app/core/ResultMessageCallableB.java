/*
 * Each call wraps the Message captured at construction in a new one-item Observable, so a deferred
 * chain can emit it.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

final class ResultMessageCallableB implements Callable {

    @Override
    public final Object call() {
        return Observable.just(message);
    }

    public ResultMessageCallableB(Message message) {
        this.message = message;
    }

    private final Message message;
}
