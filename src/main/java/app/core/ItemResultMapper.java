/*
 * Maps each StarItem to the Boolean that StarSyncManager.syncStar returns for it, so a stream
 * stage can call that method.
 */
package app.core;

final class ItemResultMapper
        implements ValueMapper<StarListResponse.StarItem, Boolean>
{
    private final StarSyncManager delegate;

    public ItemResultMapper(StarSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Boolean apply(StarListResponse.StarItem it)
    {
        return delegate.syncStar(it);
    }
}
