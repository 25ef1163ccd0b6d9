package app.core;

/**
 * Stores the note for the jid when subscribed, emitting the stored row's Uri.
 */
public final class SaveNoteCallable implements Callable<rx.Observable> {
    private final VCardRepository repository;
    private final String jid;
    private final String note;

    public SaveNoteCallable(VCardRepository repository, String jid, String note) {
        this.repository = repository;
        this.jid = jid;
        this.note = note;
    }

    @Override
    public rx.Observable call() {
        return repository.saveNote(jid, note);
    }
}
