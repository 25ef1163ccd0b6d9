/*
 * Maps a jid to the list returned by StarSyncManager.syncRemoteStars, letting a stream stage run a
 * remote star sync for that user.
 */
package app.core;

import java.util.ArrayList;

final class StringResultMapper
        implements ValueMapper<String, ArrayList>
{
    private final StarSyncManager delegate;

    public StringResultMapper(StarSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ArrayList apply(String jid)
    {
        return delegate.syncRemoteStars(jid);
    }
}
