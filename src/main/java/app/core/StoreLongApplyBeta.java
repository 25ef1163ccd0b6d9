package app.core;

// Delegates a Function.apply to ContactNames.retryPendingRosters(Long)
final class StoreLongApplyBeta implements Function {
    private final ContactNames store;

    public StoreLongApplyBeta(ContactNames store) {
        this.store = store;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a Long; other types throw ClassCastException here.
        return this.store.retryPendingRosters((Long) obj);
    }
}
