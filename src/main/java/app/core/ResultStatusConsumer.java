package app.core;

import rx.functions.Action1;

/**
 * A failed vCard refresh for the jid ends here.
 */
final class ResultStatusConsumer implements Action1<Throwable> {
    private final String jid;

    ResultStatusConsumer(String jid) {
        this.jid = jid;
    }

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
