/*
 * Maps each MediaEntry to the Boolean result of StarSyncManager.deleteRemoteStar, so a stream
 * stage can drive remote deletions.
 */
package app.core;

public final class StarDeleteMapper
        implements ValueMapper<MediaEntry, Boolean>
{
    private final StarSyncManager delegate;

    public StarDeleteMapper(StarSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Boolean apply(MediaEntry item)
    {
        return delegate.deleteRemoteStar(item);
    }
}
