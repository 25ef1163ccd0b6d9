/*
 * The input must be a Long or null; anything else throws ClassCastException before the store is
 * called.
 */
package app.core;

// Delegates a Function.apply to ContactManager.retryPendingRosters(Long)
final class StoreLongApplyBeta implements Function {
    private final ContactManager store;

    public StoreLongApplyBeta(ContactManager store) {
        this.store = store;
    }

    @Override
    public final Object apply(Object obj) {
        return this.store.retryPendingRosters((Long) obj);
    }
}
