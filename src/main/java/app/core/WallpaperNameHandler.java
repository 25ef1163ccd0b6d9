/*
 * An rx value callback that forwards each item it receives, unchanged, to the ResultCallback's
 * onSuccess.
 */
package app.core;

import rx.functions.Action1;

/**
 * Passes the decoded wallpaper to the listener.
 */
public final class WallpaperNameHandler implements Action1<Object> {
    private final ResultCallback listener;

    public WallpaperNameHandler(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Object value) {
        listener.onSuccess(value);
    }
}
