/*
 * Function that casts its input to Long and returns fetchSelfContact's result; any other type
 * throws ClassCastException.
 */
package app.core;

public final class StoreLongApply implements Function {
    private final ContactManager store;

    public StoreLongApply(ContactManager contactNames) {
        this.store = contactNames;
    }

    @Override
    public final Object apply(Object obj) {
        return this.store.fetchSelfContact((Long) obj);
    }
}
