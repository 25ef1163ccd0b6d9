package app.core;

/**
 * Hands a failed photo download to the contact manager.
 */
final class PhotoErrorConsumer implements ValueConsumer {
    private final ContactManager contacts;
    private final String jid;

    PhotoErrorConsumer(ContactManager contacts, String jid) {
        this.contacts = contacts;
        this.jid = jid;
    }

    @Override
    public void accept(Object error) {
        contacts.onPhotoError(jid, (Throwable) error);
    }
}
