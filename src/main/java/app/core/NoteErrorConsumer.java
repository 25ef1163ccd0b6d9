package app.core;

/**
 * Reports a failed note load for the jid to the screen.
 */
public final class NoteErrorConsumer implements Consumer {
    private final String jid;
    private final ResultCallback2 callback;

    public NoteErrorConsumer(String jid, ResultCallback2 callback) {
        this.jid = jid;
        this.callback = callback;
    }

    @Override
    public void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
