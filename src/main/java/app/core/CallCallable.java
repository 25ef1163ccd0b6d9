package app.core;

import java.util.concurrent.Callable;

/**
 * Hands a call stanza to the processing chain on its scheduler.
 */
final class CallCallable implements Callable<CallIq> {
    private final CallIq call;

    CallCallable(CallIq call) {
        this.call = call;
    }

    @Override
    public final CallIq call() {
        return this.call;
    }
}
