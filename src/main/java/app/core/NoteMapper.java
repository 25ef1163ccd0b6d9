package app.core;

/**
 * Reads the note stored for each jid.
 */
public final class NoteMapper implements Function {
    private final VCardRepository repository;

    public NoteMapper(VCardRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object jid) {
        return repository.getNote((String) jid);
    }
}
