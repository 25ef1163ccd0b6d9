/*
 * Function that ignores its input and returns the store's hasAvatar result.
 */
package app.core;

public final class ConstantSupplierApply implements Function {
    private final ContactManager store;

    public ConstantSupplierApply(ContactManager contactNames) {
        this.store = contactNames;
    }

    @Override
    public final Object apply(Object obj) {
        return this.store.hasAvatar();
    }
}
