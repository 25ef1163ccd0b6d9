package app.core;

import android.graphics.Point;

import rx.functions.Func1;

/**
 * Builds the chat wallpaper for the screen size it is given.
 */
public final class WallpaperMapper implements Func1<Object, Object> {
    private final MediaManager manager;

    public WallpaperMapper(MediaManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call(Object size) {
        return manager.loadWallpaper((Point) size);
    }
}
