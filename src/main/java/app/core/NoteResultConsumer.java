package app.core;

/**
 * Hands the loaded note to the screen.
 */
public final class NoteResultConsumer implements Consumer {
    private final ResultCallback2 callback;

    public NoteResultConsumer(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object note) {
        callback.onSuccess(note);
    }
}
