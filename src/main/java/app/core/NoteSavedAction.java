package app.core;

/**
 * Confirms a stored note to the user.
 */
public final class NoteSavedAction implements Consumer<android.net.Uri> {
    private final ContactRepository repository;

    public NoteSavedAction(ContactRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(android.net.Uri uri) {
        repository.showSaveError(uri);
    }
}
