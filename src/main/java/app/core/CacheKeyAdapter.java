/*
 * Ignores its input and returns the cache file name that cacheItem builds and registers for the
 * held item.
 */
package app.core;

import app.core.aDk;

public final class CacheKeyAdapter implements aDk {
    private final MediaPlayerController owner;
    private final TimedContent item;

    public CacheKeyAdapter(MediaPlayerController owner, TimedContent item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.owner.cacheItem(this.item);
    }
}
