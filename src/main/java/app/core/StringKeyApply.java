/*
 * Function that casts its input to String, passes it to refreshIfPending and returns the result.
 */
package app.core;

public final class StringKeyApply implements Function {
    private final ContactManager store;

    public StringKeyApply(ContactManager contactNames) {
        this.store = contactNames;
    }

    @Override
    public final Object apply(Object obj) {
        return this.store.refreshIfPending((String) obj);
    }
}
