package app.core;

import rx.functions.Action1;

/**
 * Ignores a failure to build the wallpaper; the chat keeps its plain background.
 */
public enum WallpaperErrorConsumer implements Action1<Throwable> {
    INSTANCE;

    @Override
    public void call(Throwable error) {
    }
}
