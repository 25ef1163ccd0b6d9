package app.core;

/**
 * Sends the external username to the server through the contact manager.
 */
public final class ExternalUsernameMapper implements Function {
    private final ContactManager contactManager;

    public ExternalUsernameMapper(ContactManager contactManager) {
        this.contactManager = contactManager;
    }

    @Override
    public final Object apply(Object username) {
        return contactManager.updateExternalUsername((String) username);
    }
}
