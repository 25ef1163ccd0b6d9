/*
 * Treats its input as a file name and returns ensureCached's result, which restores a missing
 * cache file first.
 */
package app.core;

import app.core.aDk;

public final class FileCacheAdapter implements aDk {
    private final MediaPlayerController owner;

    public FileCacheAdapter(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.owner.ensureCached((String) obj);
    }
}
