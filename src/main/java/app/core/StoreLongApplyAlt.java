/*
 * Function that casts its input to Long and returns retryPendingContacts's result.
 */
package app.core;

final class StoreLongApplyAlt implements Function {
    private final ContactManager store;

    public StoreLongApplyAlt(ContactManager contactNames) {
        this.store = contactNames;
    }

    @Override
    public final Object apply(Object obj) {
        return this.store.retryPendingContacts((Long) obj);
    }
}
