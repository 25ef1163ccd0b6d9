package app.core;

/**
 * Emits the jid whose note is loaded.
 */
public final class LoadNoteCallable implements Callable<rx.Observable<String>> {
    private final String jid;

    public LoadNoteCallable(String jid) {
        this.jid = jid;
    }

    @Override
    public rx.Observable<String> call() {
        return ScalarStream.of(jid);
    }
}
