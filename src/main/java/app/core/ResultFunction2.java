package app.core;

/**
 * Moves each conversation star sync onto the sync thread.
 */
final class ResultFunction2 implements Function {
    private final StarSyncManager owner;

    ResultFunction2(StarSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) {
        return owner.observeOnSyncThread((aCM) value);
    }
}
