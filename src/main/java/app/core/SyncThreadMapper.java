/*
 * Passes each aCM value to StarSyncManager.observeOnSyncThread and returns whatever that yields,
 * for use as a stream stage.
 */
package app.core;

final class SyncThreadMapper
        implements ValueMapper<aCM, Object>
{
    private final StarSyncManager delegate;

    public SyncThreadMapper(StarSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object apply(aCM result) {
        return delegate.observeOnSyncThread(result);
    }
}
