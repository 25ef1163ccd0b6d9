/*
 * Used by loadAndPlay: casts each value to Uri and returns cacheUri's file name, so the cached
 * name flows onward.
 */
package app.core;

import android.net.Uri;

import app.core.aDk;

final class UriCacheAdapter implements aDk {
    private final MediaPlayerController controller;

    public UriCacheAdapter(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.controller.cacheUri((Uri) obj);
    }
}
