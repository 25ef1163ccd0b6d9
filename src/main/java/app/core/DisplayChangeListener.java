/*
 * Passes display-change events on to the owning DisplayObserver's listener and ignores added and
 * removed displays.
 */
package app.core;

import android.hardware.display.DisplayManager;

final class DisplayChangeListener implements DisplayManager.DisplayListener {
    private DisplayObserver owner;

    DisplayChangeListener(DisplayObserver observer) {
        this.owner = observer;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // The observer's listener is read afresh on every event, so it can be set or cleared after
        // registration; while it is null, changes are dropped.
        if (this.owner.listener != null) {
            this.owner.listener.onDisplayChanged();
        }
    }
}
