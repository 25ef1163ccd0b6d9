package app.core;

/**
 * Confirms a stored note to the user.
 */
public final class NoteSavedAction implements Consumer<android.net.Uri> {
    private final VCardRepository repository;

    public NoteSavedAction(VCardRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(android.net.Uri uri) {
        repository.showSaveError(uri);
    }
}
