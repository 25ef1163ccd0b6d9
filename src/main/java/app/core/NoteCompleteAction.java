package app.core;

/**
 * Tells the screen the note load is done.
 */
public final class NoteCompleteAction implements Action {
    private final ResultCallback2 callback;

    public NoteCompleteAction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
