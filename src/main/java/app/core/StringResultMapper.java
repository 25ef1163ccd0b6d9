package app.core;

final class StringResultMapper
        implements ValueMapper<String, MediaEntry>
{
    private final StarSyncManager delegate;

    public StringResultMapper(StarSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final MediaEntry apply(String jid)
    {
        // Each jid triggers a remote star sync through the delegate.
        return delegate.syncRemoteStars(jid);
    }
}
