package app.core;

/**
 * Reads the user external username from the local store.
 */
final class SupplierFunction implements Function {
    private final ContactManager manager;

    SupplierFunction(ContactManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.getExternalUsername();
    }
}
