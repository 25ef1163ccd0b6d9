package app.core;

import android.graphics.Point;

/**
 * Each call() emits the screen size the wallpaper is made for.
 */
public final class WallpaperSizeCallable implements Callable {
    private final Point size;

    public WallpaperSizeCallable(Point size) {
        this.size = size;
    }

    @Override
    public final Object call() {
        return rx.Observable.just(size);
    }
}
