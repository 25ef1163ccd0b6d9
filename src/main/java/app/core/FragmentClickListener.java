/*
 * Forwards every click on the view it is attached to into the media viewer fragment's
 * toggleCaption.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

public final class FragmentClickListener implements View.OnClickListener {
    private final MediaViewerFragment fragment;

    public FragmentClickListener(MediaViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.toggleCaption();
    }
}
