package app.core;

import rx.functions.Action1;

/**
 * Ignores the built wallpaper's size; the completion hands the wallpaper over.
 */
public enum WallpaperSuccessConsumer implements Action1<Object> {
    INSTANCE;

    @Override
    public void call(Object value) {
    }
}
