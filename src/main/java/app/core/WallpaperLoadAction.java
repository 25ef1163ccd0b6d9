/*
 * An rx completion action that, when run, asks the MediaManager to apply its wallpaper through the
 * chat screen's callback; the manager and callback are fixed at construction.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import rx.functions.Action0;

/**
 * Once the wallpaper is built, hands it to the chat screen.
 */
public final class WallpaperLoadAction implements Action0 {
    private final MediaManager manager;
    private final ChatMessageFragment.WallpaperCallback callback;

    public WallpaperLoadAction(MediaManager manager, ChatMessageFragment.WallpaperCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void call() {
        manager.applyWallpaper(callback);
    }
}
