/*
 * Handles single taps on media: it refreshes the fragment's host when there is one, then updates
 * caption visibility.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

public final class MediaTapListener extends GestureDetector.SimpleOnGestureListener {
    private MediaViewerFragment fragment;

    public MediaTapListener(MediaViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (fragment.host != null) {
            fragment.host.refresh();
        }
        fragment.updateCaptionVisibility();
        // Returning true marks the tap as handled.
        return true;
    }
}
