package app.core;

/**
 * Mapping step that passes each entry to deleteRemoteStar and emits what it returns.
 */
public final class StarDeleteMapper
        implements ValueMapper<MediaEntry, MediaEntry>
{
    private final StarSyncManager delegate;

    public StarDeleteMapper(StarSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final MediaEntry apply(MediaEntry item)
    {
        return delegate.deleteRemoteStar(item);
    }
}
